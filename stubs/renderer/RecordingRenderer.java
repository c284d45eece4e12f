/*
 * Stand-in for an OpenGL renderer, which cannot be had here: it implements the GL4Java stand-ins
 * GLFunc and GLUFunc, draws nothing, and records each call with its arguments, in order, as one
 * line of text such as "glVertex3f(1.0, 2.0, 0.0)". gluNewQuadric hands out a fresh handle each
 * time.
 */
package renderer;

import gl4java.GLFunc;
import gl4java.GLUFunc;

import java.util.ArrayList;
import java.util.List;

/** Records GL and GLU calls as lines of text instead of drawing. */
public class RecordingRenderer implements GLFunc, GLUFunc
	{

	/** The calls made so far, one line each, in the order they were made. */
	public final List<String> calls = new ArrayList<String>();

	/** The last quadric handle handed out. */
	private long lastQuadric = 0;

	/** Record one call as its name followed by its arguments in parentheses. */
	private void record(String name, Object... args)
		{
		StringBuilder line = new StringBuilder(name).append('(');
		for(int i=0; i<args.length; i+=1)
			line.append(i == 0 ? "" : ", ").append(args[i]);
		calls.add(line.append(')').toString());
		}

	public void glMatrixMode(int mode)
		{
		record("glMatrixMode", mode);
		}

	public void glPushMatrix()
		{
		record("glPushMatrix");
		}

	public void glPopMatrix()
		{
		record("glPopMatrix");
		}

	public void glLoadIdentity()
		{
		record("glLoadIdentity");
		}

	public void glTranslatef(float x, float y, float z)
		{
		record("glTranslatef", x, y, z);
		}

	public void glBegin(int mode)
		{
		record("glBegin", mode);
		}

	public void glEnd()
		{
		record("glEnd");
		}

	public void glVertex2f(float x, float y)
		{
		record("glVertex2f", x, y);
		}

	public void glVertex3f(float x, float y, float z)
		{
		record("glVertex3f", x, y, z);
		}

	public void gluOrtho2D(double left, double right, double bottom, double top)
		{
		record("gluOrtho2D", left, right, bottom, top);
		}

	public long gluNewQuadric()
		{
		lastQuadric += 1;
		record("gluNewQuadric");
		return(lastQuadric);
		}

	public void gluQuadricDrawStyle(long quad, int drawStyle)
		{
		record("gluQuadricDrawStyle", quad, drawStyle);
		}

	public void gluQuadricNormals(long quad, int normals)
		{
		record("gluQuadricNormals", quad, normals);
		}

	public void gluDisk(long quad, double innerRadius, double outerRadius, int slices, int loops)
		{
		record("gluDisk", quad, innerRadius, outerRadius, slices, loops);
		}

	public void gluDeleteQuadric(long quad)
		{
		record("gluDeleteQuadric", quad);
		}

	}
