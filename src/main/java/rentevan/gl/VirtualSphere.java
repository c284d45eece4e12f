/*
 * Turns a mouse drag into a 4x4 rotation by lifting the press point and the current pointer point
 * onto a unit hemisphere centred on a screen point. It then rotates about the axis perpendicular
 * to the two lifted vectors, by the angle between them. makeRotationMtx drives this through
 * pointOnUnitSphere and setRotationMatrix, using the three instance arrays as scratch space, so
 * each call overwrites them and calls on one instance must not overlap across threads. The two
 * draw methods are separate from that path: each draws the ball's outline and, while the pointer
 * is inside it, two short arcs of the cross-sections through the pointer, one version with GL and
 * GLU and one with AWT Graphics.
 */
package rentevan.gl;

import gl4java.GLFunc;
import gl4java.GLUFunc;

import java.awt.Graphics;
import java.awt.Point;

/**
*  This class implements a virtual trackball that maps two-dimensional mouse
* motion into a three-dimensional rotation.  The trackball can be drawn either
* using GL commands or using a {@code Graphics} object.
*  The mouse pointer is considered to be at a point on a hemisphere above the
* window.  The rotation axis is the cross product of the vectors to the start
* and end points of a drag on that hemisphere.
*
* @see gl4java.GLFunc
* @see gl4java.GLUFunc
*/
public class VirtualSphere
	{

	// Constants for array indices...
	/** Index of the X-coordinate of a three dimensional vector. */
	private static final int X = 0;
	/** Index of the Y-coordinate of a three dimensional vector. */
	private static final int Y = 1;
	/** Index of the Z-coordinate of a three dimensional vector. */
	private static final int Z = 2;

	//
	// Working vectors...
	//

	/** Vector used for mouse location at the start of a drag */
	private final float[] vStart = {0f, 0f, 0f};
	/** Vector used for mouse location at the end of a drag */
	private final float[] vEnd = {0f, 0f, 0f};
	/** Rotation axis */
	private final float[] axis = {0f, 0f, 0f};


	/**
	 * Return a 4x4 transformation matrix that represents the movement of the
	 * mouse along the trackball from the location represented by the
	 * coordinates of {@code startPt} (i.e. where the mouse pressed) to the
	 * location represented by {@code endPt} (i.e. current mouse location while
	 * dragging).
	 *
	 * @param startPt   The location on the trackball of the first point in
	 *  a drag operation.  This is generally where the mouse was pressed.
	 * @param endPt     The location on the trackball of the second point in
	 *  a drag operation.  This is generally where the mouse is currently located.
	 * @param ctrPt     The location, in screen coordinates, of the center of
	 *  the sphere defining the virtual trackball.
	 * @param radius    The pixel radius of the virtual sphere defining the
	 *  trackball.
	 * @param m         Supplied 4x4 matrix that receives the rotation and
	 *  is also returned.
	 */
	public float[] makeRotationMtx(Point startPt, Point endPt, Point ctrPt, int radius,
			float[] m)
		{

		// Both points use the same centre and radius, so both vectors lie on one sphere; a radius
		// of zero yields infinite or NaN components.
		pointOnUnitSphere(startPt, ctrPt, radius, vStart); // Compute the vector on the unit sphere
		pointOnUnitSphere(endPt, ctrPt, radius, vEnd);	// Compute the vector on the unit sphere

		// If both points map to the same vector, the axis is zero and m comes back as the
		// identity, so a drag that has not moved yet gives no rotation.
		setRotationMatrix(m, vStart, vEnd);

		// m holds only the rotation from the press point to the current point, not any earlier
		// rotation.
		return(m);
		}

	/**
	 * Draw a representation of a virtual trackball using GL commands.
	 *
	 * @param gl    The GL object to draw into.
	 * @param glu   The GLU object associated with the GL object.
	 * @param cwidth    The width of the canvas being drawn to.
	 * @param cheight   The height of the canvas being drawn to.
	 * @param spt       The current mouse location.
	 * @param ctPt      The location, in screen coordinates, of the center of
	 *  the sphere defining the virtual trackball.
	 * @param radius    The pixel radius of the virtual sphere defining the trackball.
	 */
	public void draw(GLFunc gl, GLUFunc glu, int cwidth, int cheight, Point spt, Point ctPt,
			int radius)
		{

		// Setup orthographic projection for the trackball...
		gl.glMatrixMode(5889);		// GL_PROJECTION
			// The existing projection is saved so that the final pop restores it.
			gl.glPushMatrix();
			gl.glLoadIdentity();

			// Bottom is cheight and top is 0, so y grows downward as in AWT pixel coordinates, and
			// screen points such as ctPt are used without flipping.
			glu.gluOrtho2D(0.0, cwidth, cheight, 0.0);

		// Translate the modelview matrix to the screen coordinates ctPt...
		gl.glMatrixMode(5888);		// GL_MODELVIEW
		// Modelview is saved too; it is popped first at the end because it is the current mode
		// then.
		gl.glPushMatrix();
			gl.glLoadIdentity();

			// From here the origin is the trackball centre, so the disk and arcs are drawn at
			// offsets from ctPt.
			gl.glTranslatef(ctPt.x, ctPt.y, 0f);

		//  Draw the outline of the trackball...
		long quadric = glu.gluNewQuadric();
		glu.gluQuadricDrawStyle(quadric, 100013);	// GLU_SILHOUETTE
		glu.gluQuadricNormals(quadric, 100002);		// GLU_NONE
		// In silhouette style, a disk with inner radius 0 and one ring draws only its outer
		// circle, approximated by 40 slices.
		glu.gluDisk(quadric, 0.0, radius, 40, 1);
		// The quadric is created and freed on every call, so nothing is held between frames.
		glu.gluDeleteQuadric(quadric);

		// Draw the avatar of the mouse on the hemisphere...
		int dx = spt.x - ctPt.x;
		// dy is downward-positive here, matching the flipped projection set above.
		int dy = spt.y - ctPt.y;
		int dx2 = dx * dx, dy2 = dy*dy, r2 = radius*radius;
		// The test is strict, so a pointer on or outside the circle gets only the outline.
		if(dx2 + dy2 < r2)
			{
			// Draw a section of a circle for the cross section inside the virtual ball
			if(Math.abs(dx) > 4)
				{
				// rx is the horizontal semi-axis of the ellipse with vertical semi-axis radius
				// that passes through (dx, dy), from dx²/rx² + dy²/r² = 1. Example: radius 100, dx
				// 30 and dy 40 give rx = sqrt(900 / 0.84), about 32.7.
				double rx = Math.sqrt(dx2 / (1f - (float)dy2 / (float)r2));
				// The start angle is the pointer's ellipse parameter in degrees, atan2(dy/radius,
				// dx/rx), minus 10 and truncated to int; with the numbers above it is about 23.6,
				// giving 13.
				GLUtils.drawArc(gl, 0f, 0f, (float)rx, radius, 0f,
					(int)(Math.atan2(dy, dx * radius / rx)*180.0 / Math.PI) - 10, 20f, 5);
				}
			else
				{
				// Near the centre column the ellipse would be almost flat, and at dx 0 its
				// parameter would be 0/0, so a straight segment is drawn instead.
				float dy1 = dy/(float)radius;
				float dy12 = dy1 * dy1;
				// Inside the circle |dy1| is below 1, so the root is real; dy1² + cosA² is 1, so
				// cd equals radius.
				double cosA = Math.sqrt(1 - dy12);
				double angA = Math.atan2(dy1, cosA) - Math.PI/18.0;
				double cd = Math.sqrt(dy12 + cosA*cosA)*radius;
				// The ends are radius times sin(asin(dy1) minus or plus 10 degrees), spanning 10
				// degrees each side of the pointer. Example: dy 0 and radius 100 give -17 and 17.
				int y1 = (int)(cd * Math.sin(angA));	int y2 = (int)(cd * Math.sin(angA+Math.PI/9.0));
				gl.glBegin(1);		// GL_LINES
					// Both ends keep x at dx, so the segment is vertical through the pointer.
					gl.glVertex2f(dx, y1);	gl.glVertex2f(dx, y2);
				gl.glEnd();
				}

			// Same construction with the axes swapped: a horizontal ellipse with semi-axis ry
			// through the pointer, or a horizontal segment when |dy| is 4 or less.
			if(Math.abs(dy) > 4)
				{
				double ry = Math.sqrt(dy2 / (1f - (float)dx2 / (float)r2));
				GLUtils.drawArc(gl, 0f, 0f, radius, (float)ry, 0f, 
					(int)(Math.atan2(dy * radius / ry, dx)*180.0 / Math.PI) - 10, 20f, 5);
				}
			else
				{
				float dx1 = dx/(float)radius;
				float dx12 = dx1 * dx1;
				double cosA = Math.sqrt(1 - dx12);
				double angA = Math.atan2(dx1, cosA) - Math.PI/18.0;
				double cd = Math.sqrt(dx12 + cosA*cosA)*radius;
				int x1 = (int)(cd * Math.sin(angA));	int x2 = (int)(cd * Math.sin(angA+Math.PI/9.0));
				gl.glBegin(1);		// GL_LINES
					// x1 and x2 are horizontal offsets, drawn at the pointer's row dy.
					gl.glVertex2f(x1, dy);	gl.glVertex2f(x2, dy);
				gl.glEnd();
				}
			}

		// Pops modelview, the current mode, then pops projection; the method always ends in
		// GL_MODELVIEW mode, whatever mode was current on entry.
		gl.glPopMatrix();

		gl.glMatrixMode(5889);		// GL_PROJECTION
		gl.glPopMatrix();
		gl.glMatrixMode(5888);		// GL_MODELVIEW
		}

	/**
	 * Draw a representation of a virtual trackball using a {@code Graphics} object.
	 *
	 * @param g     The Graphics object to draw into.
	 * @param spt   The current mouse location.
	 * @param ctPt  The location, in screen coordinates, of the center of the
	 *  sphere defining the virtual trackball.
	 * @param radius    The radius of the virtual sphere defining the trackball.
	 */
	public void draw(Graphics g, Point spt, Point ctPt, int radius)
		{

		// Top-left corner of the ball's square bounding box, used by drawOval and by the arcs that
		// keep the full radius on one axis.
		int x = ctPt.x - radius;
		int y = ctPt.y - radius;

		// Draw the trackball...
		g.drawOval(x, y, 2*radius, 2*radius);

		// Draw the avatar of the mouse on the trackball...
		int dx = spt.x - ctPt.x;
		// dy is upward-positive here, unlike in the GL version, because Graphics.drawArc measures
		// angles counterclockwise from three o'clock; screen rows are recovered by subtracting
		// from ctPt.y.
		int dy = ctPt.y - spt.y;
		int dx2 = dx * dx, dy2 = dy*dy, r2 = radius*radius;
		if(dx2 + dy2 < r2)
			{
			// Draw a section of a circle for the cross section inside the virtual ball
			if(Math.abs(dx) > 4)
				{
				double rx = Math.sqrt(dx2 / (1.0f - (float)dy2 / (float)r2));
				// The bounding box is centred on ctPt, 2·rx wide and 2·radius tall, and drawArc
				// sweeps 20 degrees from the start angle, covering 10 degrees each side of the
				// pointer.
				g.drawArc(ctPt.x - (int)rx, y, (int)(2.0*rx), 2*radius, 
					(int)(Math.atan2(dy, dx * radius / rx)*180.0 / Math.PI) - 10, 20);
				}
			else
				{
				float dy1 = dy/(float)radius;
				float dy12 = dy1 * dy1;
				double cosA = Math.sqrt(1.0f - dy12);
				double angA = Math.atan2(dy1, cosA) - Math.PI/18.0;
				double cd = Math.sqrt(dy12 + cosA*cosA)*radius;
				int y1 = (int)(cd * Math.sin(angA));
				int y2 = (int)(cd * Math.sin(angA+Math.PI/9.0));
				// Subtracting the offsets from ctPt.y turns the upward offsets back into screen
				// rows.
				g.drawLine(spt.x, ctPt.y - y1, spt.x, ctPt.y - y2);
				}

			if(Math.abs(dy) > 4)
				{
				double ry = Math.sqrt(dy2 / (1.0f - (float)dx2 / (float)r2));
				// Horizontal ellipse through the pointer: full width 2·radius, height 2·ry.
				g.drawArc(x, ctPt.y - (int)ry, 2*radius, (int)(2.0*ry), 
					(int)(Math.atan2(dy * radius / ry, dx)*180.0 / Math.PI) - 10, 20);
				}
			else
				{
				float dx1 = dx/(float)radius;
				float dx12 = dx1 * dx1;
				double cosA = Math.sqrt(1.0f - dx12);
				double angA = Math.atan2(dx1, cosA) - Math.PI/18.0;
				double cd = Math.sqrt(dx12 + cosA*cosA)*radius;
				int x1 = (int)(cd * Math.sin(angA));
				int x2 = (int)(cd * Math.sin(angA+Math.PI/9.0));
				// Horizontal offsets are added to ctPt.x, since x points the same way in both
				// frames.
				g.drawLine(ctPt.x + x1, spt.y, ctPt.x + x2, spt.y);
				}
			}

		}


	//
	// Private sub-utilities...
	//

	/*
	 * Given the mid-point of the sphere, the radius of the sphere, and a mouse
	 * point, compute the three-dimensional unit vector {@code v} on the surface
	 * of a unit sphere.  If the mouse point is inside the sphere, the vector lies
	 * on the hemisphere above it.  Otherwise the vector lies on the equator of
	 * the sphere at the point closest to the mouse position.
	 *
	 * @param p     The mouse pointer point
	 * @param c     The center point of the sphere.
	 * @param r     The radius of the sphere
	 * @param v     Supplied three-dimensional vector
	 */
	private static void pointOnUnitSphere(Point p, Point c, int r, float[] v)
		{
		// Dividing by r maps the circle of that pixel radius onto the unit circle; an r of 0 gives
		// infinite or NaN values.
		float x = (float)(p.x - c.x) / r;	// normalize X
		float y = (float)(c.y - p.y) / r;	// normalize & flip Y axis
		float d = x * x + y * y;	// squared distance in XY plane
		float z = 0f;

		// Example: radius 100, centre (200, 200) and pointer (230, 160) give x 0.3, y 0.4, d 0.25
		// and z = sqrt(0.75), about 0.866; a pointer at the centre gives (0, 0, 1).
		if(d < 1.0f)
			{
			// inside sphere
			z = (float)Math.sqrt(1.0 - d);
			}
		else
			{
			// outside of sphere: project onto the circle in the XY plane
			d = (float)Math.sqrt(d);
			// Dividing by the planar length puts the point on the unit circle with z 0. Example:
			// pointer (400, 200) with the same centre gives d = 2 after the root, so the vector is
			// (1, 0, 0); a point exactly on the rim has d 1 and is left unchanged.
			x /= d;
			y /= d;
			}

		// return a unit vector
		v[X] = x;
		// The result goes into the caller's array, so nothing is allocated.
		v[Y] = y;
		v[Z] = z;
		}

	/*
	 * This function computes a rotation matrix that represents the rotation
	 * about an axis that is perpendicular to the two supplied vectors, v1 and v2.
	 * The sine of the rotation angle is the length of the axis (i.e. cross(v1, v2))
	 * and the cosine is the dot product of v1 and v2.
	 *
	 * @param m A 4x4 rotation matrix built from the result of the cross
	 *  product between the two input vectors, v1 and v2.
	 * @param v1    A three-dimensional vector.
	 * @param v2    A three-dimensional vector
	 */
	private void setRotationMatrix(float[] m, float[] v1, float[] v2)
		{
		// Compute rotation axis by computing the cross product of the two given vectors...
		GLTools.crossProduct3D(v1, v2, axis);

		// Compute the magnitude of the rotation...
		float mag = GLTools.length3D(axis);
		// Compute the dot product...
		float dot = GLTools.dotProduct3D(v1, v2);

		// Both inputs come from pointOnUnitSphere and are unit length, so dot is the cosine of the
		// angle and mag its sine; t, one minus the cosine, weights the axis outer-product term.
		float t = 1.0f - dot;

		// rotation axis {x,y,z}
		float x, y, z;
		x = axis[X];
		y = axis[Y];
		z = axis[Z];

		// Normalize the axis...
		if(mag > 0.0f)
			{
			// For parallel vectors the cross product is zero, so skipping the division leaves the
			// axis zero rather than NaN; with dot 1 and t 0, the block below then reduces to the
			// identity.
			x /= mag;
			y /= mag;
			z /= mag;
			}

		// Convert the rotation axis and amount to an equivalent rotation matrix...
		float tx, ty;
		// Each entry is t times the axis outer product, plus dot on the diagonal, plus
		// sine-weighted cross terms, with m[1] taking +z·mag and m[4] taking -z·mag. Example: v1
		// (0,0,1) and v2 (1,0,0) give axis (0,1,0), mag 1 and dot 0, so m[8] is 1, m[2] is -1,
		// m[5] is 1, and m[0] and m[10] are 0.
		tx = t*x;
		m[ 0] = tx*x + dot;	m[ 4] = tx*y - z*mag;	m[ 8] = tx*z + y*mag;
		ty = t*y;
		m[ 1] = tx*y + z*mag;	m[ 5] = ty*y + dot;	m[ 9] = ty*z - x*mag;
		m[ 2] = tx*z - y*mag;	m[ 6] = ty*z + x*mag;	m[10] = t*z*z + dot;

		//	Zero out the unused row and column...
		m[14] = m[13] = m[12] = m[11] = m[ 7] = m[3] = 0f;
			// The remaining row and column entries are written on every call, so m needs no prior
			// setup.
			m[15] = 1f;
		}

	}
