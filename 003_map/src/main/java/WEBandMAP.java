import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Vector;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import map.CfMAF.Name;
import map.core.Agent;
import map.core.Message;
import map.util.HelpUtil;
import map.util.listel;

/**
 * The web gateway, the local agent that map.core.Main -www starts: it serves HTTP on this
 * server's host, on the port of the setting map.www.port (8080). GET /CLASS/ACTION?NAME=VALUE&...
 * goes to the running agent of class CLASS here as a "WEB" request of map.core.AgentModel; the
 * answer is the agent's outputs, one a line (404 when no such agent runs, 502 when it does not
 * answer).
 */
public class WEBandMAP extends Agent implements HttpHandler
{
	private transient HttpServer server;
	private URL self;

	public void exec()
	{
		try
		{
			int port = Integer.getInteger("map.www.port", 8080).intValue();
			self = new URL("http", getHome().getHost(), port, "/");
			server = HttpServer.create(new InetSocketAddress(self.getHost(), port), 0);
			server.createContext("/", this);
			server.start();
			synchronized (this)
			{
				wait();
			}
		}
		catch (Exception e)
		{
			System.out.println("WEBandMAP: " + e);
		}
		finally
		{
			if (server != null)
				server.stop(0);
		}
	}

	public void handle(HttpExchange x) throws IOException
	{
		String[] path = x.getRequestURI().getPath().split("/");
		Name agent = path.length == 3 && x.getRequestMethod().equals("GET") ? running(path[1]) : null;
		int code = 404;
		String body = "";
		if (agent != null)
		{
			Vector values = new Vector();
			String query = x.getRequestURI().getRawQuery();
			String[] pairs = query == null ? new String[0] : query.split("&");
			for (int i = 0; i < pairs.length; i++)
				values.addElement(URLDecoder.decode(pairs[i].substring(pairs[i].indexOf('=') + 1), "UTF-8"));
			Vector content = new Vector();
			content.addElement(path[2]);
			content.addElement(path[1]);
			content.addElement(self);
			content.addElement(values);
			content.addElement("WEB");
			Message reply = sendSyncMessage(new Message(agname, agent, content));
			code = 502;
			if (reply != null)
			{
				code = 200;
				Vector outputs = (Vector) ((Vector) reply.content).elementAt(1);
				for (int i = 0; i < outputs.size(); i++)
					body += outputs.elementAt(i) + "\n";
			}
		}
		byte[] b = body.getBytes("UTF-8");
		x.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		x.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
		OutputStream o = x.getResponseBody();
		o.write(b);
		o.close();
	}

	/** The running agent of class cls on this server, or null. */
	private Name running(String cls)
	{
		Vector list = getAgentList();
		for (int i = 0; i < list.size(); i++)
		{
			listel e = (listel) list.elementAt(i);
			if (e.classe.equals(cls) && e.stato.equals("active"))
				return new HelpUtil().stringtoName(e.agname);
		}
		return null;
	}
}
