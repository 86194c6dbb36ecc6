/*
 * An agent whose exec asks its context to create a remote agent of the class given to setFields,
 * sent from home to dest.
 */
package map.core;

import java.net.URL;

public class Mover extends Agent 
{

    private  URL dest;
    private String classe;

    public void exec()
    {
	URL adr=AgContext.getHome();
	AgContext.newRemoteAgent ( classe,adr,dest);
    }
    
    public void setFields(String classe,URL dest)
    {
    	this.classe=classe;this.dest=dest;
    }
}
