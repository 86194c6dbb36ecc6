package map.core;

import java.io.Serializable;

import map.CfMAF.Name;

/** Questa classe rappresenta un messaggio: nome del mittente, nome del destinatario e contenuto. **/

public class Message implements Serializable
{
	 public Name senderName;
	 public Name receiverName;
	 public Object content;

	public Message(Name sender, Name receiver, Object content)
	{
		if(sender != null) this.senderName = new  Name(sender.authority,sender.identity,sender.agent_system_type);
		else this.senderName=null;
		if(receiver != null) this.receiverName = new  Name(receiver.authority,receiver.identity,receiver.agent_system_type);
		else this.receiverName=null;
		this.content = new Object();
		this.content=content;
	}
	
}
