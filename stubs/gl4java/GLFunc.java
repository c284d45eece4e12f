/*
 * Stand-in for GL4Java's interface gl4java.GLFunc, which no registry serves. It declares only the
 * GL calls that rentevan.gl makes, so that the library compiles and can draw into any
 * implementation, such as renderer.RecordingRenderer.
 */
package gl4java;

/** Stand-in for GL4Java's GL function interface: only the calls rentevan.gl makes. */
public interface GLFunc
	{

	public void glMatrixMode(int mode);

	public void glPushMatrix();

	public void glPopMatrix();

	public void glLoadIdentity();

	public void glTranslatef(float x, float y, float z);

	public void glBegin(int mode);

	public void glEnd();

	public void glVertex2f(float x, float y);

	public void glVertex3f(float x, float y, float z);

	}
