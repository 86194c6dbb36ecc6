package map.util;

import java.util.Vector;

/**
 * A Vector shared between an agent and its input window: lock() waits until the window has
 * filled it and called unlock().
 */
public class SharedVector extends Vector
{
	private boolean released;

	public synchronized void lock()
	{
		while (!released)
		{
			try
			{
				wait();
			}
			catch (InterruptedException e)
			{
				return;
			}
		}
	}

	public synchronized void unlock()
	{
		released = true;
		notifyAll();
	}
}
