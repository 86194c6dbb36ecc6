/*
 * Base Runnable with empty methods, so that a class loaded by name can be cast to it and driven
 * through setMInstancer and run.
 */
package map.core;

import TorveTro.MSocket;

import java.io.ObjectInputStream;

public class MInstInterf implements Runnable {

	
	public void setMInstancer(ObjectInputStream objst,Context cont,int flag,boolean debug)  {}
	
	public void run() {}
	
	public void setMInstancer(MSocket in,ObjectInputStream objst,Context cont,int flag,boolean debug) {}
  
	private void instanceMessage() {}
    private void instanceAgent() {}
}
