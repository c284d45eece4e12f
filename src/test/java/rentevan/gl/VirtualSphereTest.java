package rentevan.gl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import renderer.RecordingRenderer;

public class VirtualSphereTest
	{

	private static final Point CENTRE = new Point(200, 200);

	private static final float EPS = 1e-5f;

	/** The rotation for a drag on a ball of radius 100 at CENTRE. */
	private static float[] drag(int x1, int y1, int x2, int y2)
		{
		return(new VirtualSphere().makeRotationMtx(new Point(x1, y1), new Point(x2, y2), CENTRE, 100,
				new float[16]));
		}

	/** The row vector v times the upper 3x3 of m. */
	private static float[] apply(float[] m, float[] v)
		{
		float[] p = {v[0], v[1], v[2], 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
		return(Arrays.copyOf(Matrix.multiply(p, m), 3));
		}

	@Test
	public void dragFromCentreToRimCarriesZOntoX()
		{
		float[] m = drag(200, 200, 300, 200);
		assertArrayEquals(new float[] {1, 0, 0}, apply(m, new float[] {0, 0, 1}), EPS);
		assertArrayEquals(Matrix.identity(), drag(230, 160, 230, 160), EPS);
		// A point outside the ball counts as the nearest point on its rim.
		assertArrayEquals(m, drag(200, 200, 400, 200), EPS);
		}

	@Test
	public void rotationCarriesPressVectorOntoPointerVectorAboutTheirNormal()
		{
		float[] from = {0.3f, 0.4f, (float)Math.sqrt(0.75)};
		float[] to = {0.6f, 0.6f, (float)Math.sqrt(0.28)};
		float[] m = drag(230, 160, 260, 140);
		assertArrayEquals(to, apply(m, from), EPS);
		float[] axis = GLTools.crossProduct3D(from, to, new float[3]);
		assertArrayEquals(axis, apply(m, axis), EPS);
		float[] transposed = new float[16];
		for(int i=0; i<16; i+=1)
			transposed[i] = m[(i%4)*4 + i/4];
		assertArrayEquals(Matrix.identity(), Matrix.multiply(m, transposed), EPS);
		}

	/** The GL calls that drawing a ball of radius 100 at CENTRE, pointer at (x, y), makes. */
	private static List<String> drawGL(int x, int y)
		{
		RecordingRenderer gl = new RecordingRenderer();
		new VirtualSphere().draw(gl, gl, 400, 400, new Point(x, y), CENTRE, 100);
		return(gl.calls);
		}

	/** The vertices, as {x, y}, of each glBegin(mode) ... glEnd() block. */
	private static List<List<float[]>> blocks(List<String> calls, int mode)
		{
		List<List<float[]>> blocks = new ArrayList<List<float[]>>();
		List<float[]> block = null;
		for(String call : calls)
			{
			if(call.equals("glBegin(" + mode + ")"))
				blocks.add(block = new ArrayList<float[]>());
			else if(call.equals("glEnd()"))
				block = null;
			else if(block != null && call.startsWith("glVertex"))
				{
				String[] args = call.substring(call.indexOf('(') + 1, call.length() - 1).split(", ");
				block.add(new float[] {Float.parseFloat(args[0]), Float.parseFloat(args[1])});
				}
			}
		return(blocks);
		}

	/** The stack is pushed and popped in pairs, and the outline disk drawn at the centre. */
	private static void assertStackAndOutline(List<String> calls)
		{
		List<String> stack = new ArrayList<String>();
		for(String call : calls)
			if(call.startsWith("glMatrixMode") || call.startsWith("glPushMatrix")
					|| call.startsWith("glPopMatrix"))
				stack.add(call);
		assertEquals(Arrays.asList("glMatrixMode(5889)", "glPushMatrix()", "glMatrixMode(5888)",
				"glPushMatrix()", "glPopMatrix()", "glMatrixMode(5889)", "glPopMatrix()",
				"glMatrixMode(5888)"), stack);
		assertTrue(calls.contains("gluOrtho2D(0.0, 400.0, 400.0, 0.0)"));
		assertTrue(calls.contains("glTranslatef(200.0, 200.0, 0.0)"));
		assertTrue(calls.contains("gluDisk(1, 0.0, 100.0, 40, 1)"));
		}

	/** Each vertex lies on the ellipse (a, b) through (dx, dy), 10 degrees either side of it. */
	private static void assertArcThrough(List<float[]> arc, double a, double b, int dx, int dy)
		{
		assertEquals(6, arc.size());
		for(float[] v : arc)
			assertEquals(1.0, (v[0]/a)*(v[0]/a) + (v[1]/b)*(v[1]/b), 1e-3);
		double pointer = Math.toDegrees(Math.atan2(dy/b, dx/a));
		assertEquals(pointer - 10, Math.toDegrees(Math.atan2(arc.get(0)[1]/b, arc.get(0)[0]/a)), 1.0);
		assertEquals(pointer + 10, Math.toDegrees(Math.atan2(arc.get(5)[1]/b, arc.get(5)[0]/a)), 1.0);
		}

	@Test
	public void glDrawingPutsTwoArcsThroughThePointer()
		{
		List<String> calls = drawGL(230, 160);
		assertStackAndOutline(calls);
		List<List<float[]>> strips = blocks(calls, 3);
		assertEquals(2, strips.size());
		assertTrue(blocks(calls, 1).isEmpty());
		// Relative to the centre, y downward, the pointer is at (30, -40).
		assertArcThrough(strips.get(0), Math.sqrt(900/0.84), 100, 30, -40);
		assertArcThrough(strips.get(1), 100, Math.sqrt(1600/0.91), 30, -40);
		}

	@Test
	public void glDrawingNearTheCentresColumnOrRowUsesASegment()
		{
		// Pointer at (2, -40): a vertical segment through it, and the horizontal arc.
		List<String> calls = drawGL(202, 160);
		List<float[]> segment = blocks(calls, 1).get(0);
		assertEquals(2, segment.get(0)[0], 0f);
		assertEquals(2, segment.get(1)[0], 0f);
		assertTrue(segment.get(0)[1] < -40 && -40 < segment.get(1)[1] && segment.get(1)[1] < -20);
		assertArcThrough(blocks(calls, 3).get(0), 100, Math.sqrt(1600/0.9996), 2, -40);

		// Pointer at (30, -2): the vertical arc, and a horizontal segment through it.
		calls = drawGL(230, 198);
		segment = blocks(calls, 1).get(0);
		assertEquals(-2, segment.get(0)[1], 0f);
		assertEquals(-2, segment.get(1)[1], 0f);
		assertTrue(segment.get(0)[0] < 30 && 30 < segment.get(1)[0] && segment.get(1)[0] < 50);
		assertArcThrough(blocks(calls, 3).get(0), Math.sqrt(900/0.9996), 100, 30, -2);
		}

	@Test
	public void glDrawingWithThePointerOutsideDrawsTheOutlineOnly()
		{
		List<String> calls = drawGL(350, 200);
		assertStackAndOutline(calls);
		assertTrue(blocks(calls, 1).isEmpty());
		assertTrue(blocks(calls, 3).isEmpty());
		}

	/** The image's graphics, drawing in white on its black. */
	private static Graphics pen(BufferedImage image)
		{
		Graphics g = image.getGraphics();
		g.setColor(Color.WHITE);
		return(g);
		}

	@Test
	public void awtDrawingMarksThePointerInsideTheOutline()
		{
		BufferedImage outline = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
		pen(outline).drawOval(100, 100, 200, 200);

		// Two arcs, then a vertical and a horizontal segment near the centre's column and row.
		for(Point spt : new Point[] {new Point(230, 160), new Point(202, 160), new Point(230, 198)})
			{
			BufferedImage image = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
			new VirtualSphere().draw(pen(image), spt, CENTRE, 100);
			int marks = 0, nearPointer = 0;
			for(int y=0; y<400; y+=1)
				for(int x=0; x<400; x+=1)
					{
					int drawn = image.getRGB(x, y), expected = outline.getRGB(x, y);
					if(drawn == expected)
						continue;
					assertEquals(outline.getRGB(0, 0), expected);
					assertTrue(spt.distance(x, y) <= 20);
					marks += 1;
					nearPointer += spt.distance(x, y) <= 2 ? 1 : 0;
					}
			assertTrue(marks > 10);
			assertTrue(nearPointer > 0);
			}
		}

	@Test
	public void awtDrawingWithThePointerOutsideDrawsTheOutlineOnly()
		{
		BufferedImage outline = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
		pen(outline).drawOval(100, 100, 200, 200);
		BufferedImage image = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
		new VirtualSphere().draw(pen(image), new Point(350, 200), CENTRE, 100);
		for(int y=0; y<400; y+=1)
			for(int x=0; x<400; x+=1)
				assertEquals(outline.getRGB(x, y), image.getRGB(x, y));
		}

	}
