import map.core.Agent;

/**
 * Example agent (default package, in the MAP home's agent directory): it greets from its server
 * ten times, once a second, and ends.
 */
public class Hello extends Agent
{
	public void exec()
	{
		for (int i = 0; i < 10; i++)
		{
			System.out.println("Hello " + i + " from " + getHome());
			try
			{
				Thread.sleep(1000);
			}
			catch (InterruptedException e)
			{
				return;
			}
		}
	}
}
