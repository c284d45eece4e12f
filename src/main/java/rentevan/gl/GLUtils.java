/*
 * Drawing helpers for GL, as VirtualSphere's GL drawing uses them. drawArc draws part of an
 * ellipse as one line strip, with angles in degrees measured as Graphics.drawArc measures them,
 * from the positive X axis towards the positive Y axis.
 */
package rentevan.gl;

import gl4java.GLFunc;

/**
*  A collection of static utility methods for drawing with GL.
*
* @see gl4java.GLFunc
*/
public class GLUtils
	{

	/**
	 *  Draw an arc of the ellipse centred at ({@code x}, {@code y}) with
	 * horizontal semi-axis {@code xRadius} and vertical semi-axis
	 * {@code yRadius}, lying in the plane at depth {@code z}, from
	 * {@code startAngle} through {@code arcAngle} degrees, as one line strip
	 * of {@code segments} segments.
	 *
	 * @param gl    The GL object to draw into.
	 */
	public static void drawArc(GLFunc gl, float x, float y, float xRadius, float yRadius, float z,
			float startAngle, float arcAngle, int segments)
		{
		gl.glBegin(3);		// GL_LINE_STRIP
		// segments + 1 vertices, so the first lies at startAngle and the last at
		// startAngle + arcAngle; the vertex at angle a is (x + xRadius·cos a, y + yRadius·sin a).
		for(int i=0; i<=segments; i+=1)
			{
			double a = Math.toRadians(startAngle + arcAngle*i/segments);
			gl.glVertex3f(x + xRadius*(float)Math.cos(a), y + yRadius*(float)Math.sin(a), z);
			}
		gl.glEnd();
		}

	}
