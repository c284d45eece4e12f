/*
 * Uses rentevan.gl as a trackball program would, for one drag: prints the rotation that the drag
 * gives and that rotation accumulated onto an earlier orientation, draws the trackball with AWT
 * into a PNG file, and draws it with GL into the renderer stand-in, printing the recorded calls.
 *
 * Arguments: centreX centreY radius pressX pressY pointerX pointerY file.png
 */

import rentevan.gl.Matrix;
import rentevan.gl.VirtualSphere;

import renderer.RecordingRenderer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/** Example of the trackball's rotation and drawing for one mouse drag. */
public class TrackballExample
	{

	public static void main(String[] args) throws IOException
		{
		Point ctPt = new Point(Integer.parseInt(args[0]), Integer.parseInt(args[1]));
		int radius = Integer.parseInt(args[2]);
		Point pressPt = new Point(Integer.parseInt(args[3]), Integer.parseInt(args[4]));
		Point spt = new Point(Integer.parseInt(args[5]), Integer.parseInt(args[6]));
		VirtualSphere ball = new VirtualSphere();

		// The drag's rotation, applied after an earlier orientation of 15 degrees about X.
		float[] rotation = ball.makeRotationMtx(pressPt, spt, ctPt, radius, new float[16]);
		float[] orientation = Matrix.setRotateX(Matrix.deg2Rad(15f), new float[16]);
		print("rotation", rotation);
		print("orientation after the drag", Matrix.multiply(orientation, rotation));

		// The canvas is twice the centre's coordinates, so the ball sits in its middle.
		int cwidth = 2*ctPt.x, cheight = 2*ctPt.y;
		BufferedImage image = new BufferedImage(cwidth, cheight, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, cwidth, cheight);
		g.setColor(Color.BLACK);
		ball.draw(g, spt, ctPt, radius);
		g.dispose();
		ImageIO.write(image, "png", new File(args[7]));

		RecordingRenderer gl = new RecordingRenderer();
		ball.draw(gl, gl, cwidth, cheight, spt, ctPt, radius);
		System.out.println("GL calls:");
		for(String call : gl.calls)
			System.out.println("  " + call);
		}

	/** Print a 4x4 matrix a row at a time. */
	private static void print(String name, float[] m)
		{
		System.out.println(name + ":");
		for(int r=0; r<4; r+=1)
			System.out.printf("  %9.4f %9.4f %9.4f %9.4f%n", m[r*4], m[r*4+1], m[r*4+2], m[r*4+3]);
		}

	}
