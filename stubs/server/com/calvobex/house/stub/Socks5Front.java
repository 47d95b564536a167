// Stand-in for the network route to the app's fixed backend addresses: a minimal SOCKS5 server on loopback
// (no auth) that answers every CONNECT, to whatever address and port, with success and joins it to the
// local HTTPS server of BackendServer.
package com.calvobex.house.stub;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

class Socks5Front
{
	private final ServerSocket server;
	private final int target;
	private final Set<Socket> open = Collections.synchronizedSet(new HashSet<Socket>());

	Socks5Front(int targetPort) throws IOException
	{
		target = targetPort;
		server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread t = new Thread(this::acceptLoop, "socks5-accept");
		t.setDaemon(true);
		t.start();
	}

	int port()
	{
		return server.getLocalPort();
	}

	void close()
	{
		try
		{
			server.close();
		}
		catch (IOException ignored)
		{
		}
		synchronized (open)
		{
			for (Socket s : open)
				quietClose(s);
			open.clear();
		}
	}

	private void acceptLoop()
	{
		while (!server.isClosed())
		{
			try
			{
				Socket c = server.accept();
				open.add(c);
				Thread t = new Thread(() -> serve(c), "socks5-conn");
				t.setDaemon(true);
				t.start();
			}
			catch (IOException e)
			{
				return;
			}
		}
	}

	private void serve(Socket client)
	{
		try
		{
			DataInputStream in = new DataInputStream(client.getInputStream());
			OutputStream out = client.getOutputStream();
			if (in.readUnsignedByte() != 5)
				throw new IOException("not SOCKS5");
			in.readFully(new byte[in.readUnsignedByte()]);        // offered methods
			// Unlike a SOCKS5 server under RFC 1928, this stub never checks the method list it
			// just read and always picks "no authentication", instead of answering that no offered
			// method is acceptable.
			out.write(new byte[]{5, 0});                          // no authentication
			out.flush();
			in.readUnsignedByte();                                // version
			int cmd = in.readUnsignedByte();
			in.readUnsignedByte();                                // reserved
			int atyp = in.readUnsignedByte();
			// Any address type other than 1 or 4 is read as a length-prefixed name here, where RFC
			// 1928 has the server refuse unknown types.
			int len = atyp == 1 ? 4 : atyp == 4 ? 16 : in.readUnsignedByte();
			in.readFully(new byte[len + 2]);                      // address and port: all go to our server
			if (cmd != 1)
			{
				out.write(new byte[]{5, 7, 0, 1, 0, 0, 0, 0, 0, 0});
				out.flush();
				throw new IOException("unsupported command " + cmd);
			}
			Socket up = new Socket(Proxy.NO_PROXY);
			open.add(up);
			up.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), target));
			out.write(new byte[]{5, 0, 0, 1, 127, 0, 0, 1, 0, 0});
			out.flush();
			int[] done = {0};
			pipe(in, up, client, up, done);
			pipe(up.getInputStream(), client, client, up, done);
		}
		catch (IOException e)
		{
			quietClose(client);
			open.remove(client);
		}
	}

	private void pipe(InputStream from, Socket to, Socket a, Socket b, int[] done)
	{
		Thread t = new Thread(() ->
		{
			byte[] buf = new byte[16384];
			boolean failed = false;
			try
			{
				OutputStream out = to.getOutputStream();
				int n;
				while ((n = from.read(buf)) > 0)
				{
					out.write(buf, 0, n);
					out.flush();
				}
				to.shutdownOutput();
			}
			catch (IOException e)
			{
				failed = true;
			}
			synchronized (done)
			{
				if (++done[0] == 2 || failed)
				{
					quietClose(a);
					quietClose(b);
					open.remove(a);
					open.remove(b);
				}
			}
		}, "socks5-pipe");
		t.setDaemon(true);
		t.start();
	}

	private static void quietClose(Socket s)
	{
		try
		{
			s.close();
		}
		catch (IOException ignored)
		{
		}
	}
}
