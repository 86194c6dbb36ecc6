/*
 * Base Runnable with empty setInstancer overloads and an empty run; Daemon casts each created
 * Instancer to this type to configure and start it.
 */
package map.core;

import java.io.ObjectInputStream;
import java.net.Socket;

/* ************************  INSTANCER INTERFACE  ******************************************** */
public class InstInterf implements Runnable
{
	public InstInterf(){}

public void setInstancer(ObjectInputStream ois,Context cc,int flagist,boolean isdebug)
{}

public void setInstancer(Socket in,ObjectInputStream ois,Context cc,int flagist,boolean isdebug)//------interf
{}

public void run()//<--run interf
{}

private void instanceAgent()//-----interf
{}

private void instanceMessage()//-----interf
{}
}
