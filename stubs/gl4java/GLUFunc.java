/*
 * Stand-in for GL4Java's interface gl4java.GLUFunc, which no registry serves. It declares only the
 * GLU calls that rentevan.gl makes; a quadric is a long handle, as gluNewQuadric hands it out.
 */
package gl4java;

/** Stand-in for GL4Java's GLU function interface: only the calls rentevan.gl makes. */
public interface GLUFunc
	{

	public void gluOrtho2D(double left, double right, double bottom, double top);

	public long gluNewQuadric();

	public void gluQuadricDrawStyle(long quad, int drawStyle);

	public void gluQuadricNormals(long quad, int normals);

	public void gluDisk(long quad, double innerRadius, double outerRadius, int slices, int loops);

	public void gluDeleteQuadric(long quad);

	}
