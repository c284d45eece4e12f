/*
 * Tests Matrix with JUnit on row-major 4x4 float arrays. The builders must overwrite every element
 * of an array prefilled by dirty(). Points are row vectors multiplied on the left, and multiply
 * takes rows of its first argument times columns of its second. Each in-place transform must equal
 * multiplying by its set counterpart on the right.
 */
package rentevan.gl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class MatrixTest
	{

	/**
	 * Tolerance for float rounding; comparisons of exactly written values use 0.
	 */
	private static final float EPS = 1e-5f;

	/** A matrix with no zero and no repeated element. */
	private static float[] sample(float first)
		{
		float[] m = new float[16];
		// With first = 1 the elements run 1, 1.5, ..., 8.5.
		for(int i=0; i<16; i+=1)
			m[i] = first + i*0.5f;
		return(m);
		}

	/** The row vector p times m, through multiply with p as row 0. */
	private static float[] transform(float[] m, float x, float y, float z, float w)
		{
		// Rows 1 to 3 are zero, so row 0 of the product is p times m. With w = 0 the translation
		// row drops out, and with w = 1 it is added.
		float[] p = {x, y, z, w, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
		return(Arrays.copyOf(Matrix.multiply(p, m), 4));
		}

	private static float[] dirty()
		{
		float[] m = new float[16];
		// Any element that a builder leaves unwritten keeps its 7 and fails the comparison.
		Arrays.fill(m, 7f);
		return(m);
		}

	@Test
	public void convertsAngles()
		{
		assertEquals(180f, Matrix.rad2Deg(Matrix.PI), EPS);
		assertEquals(90f, Matrix.rad2Deg(Matrix.PI/2), EPS);
		assertEquals(Matrix.PI, Matrix.deg2Rad(180f), EPS);
		assertEquals(Matrix.PI/2, Matrix.deg2Rad(90f), EPS);
		assertEquals(37.5f, Matrix.rad2Deg(Matrix.deg2Rad(37.5f)), EPS);
		}

	@Test
	public void buildersWriteEveryElement()
		{
		float c = (float)Math.cos(0.5), s = (float)Math.sin(0.5);
		float[] identity = {1, 0, 0, 0,  0, 1, 0, 0,  0, 0, 1, 0,  0, 0, 0, 1};
		assertArrayEquals(identity, Matrix.identity(), 0f);
		assertArrayEquals(identity, Matrix.setIdentity(dirty()), 0f);
		assertArrayEquals(new float[] {1, 0, 0, 0,  0, c, s, 0,  0, -s, c, 0,  0, 0, 0, 1},
				Matrix.setRotateX(0.5f, dirty()), 0f);
		assertArrayEquals(new float[] {c, 0, -s, 0,  0, 1, 0, 0,  s, 0, c, 0,  0, 0, 0, 1},
				Matrix.setRotateY(0.5f, dirty()), 0f);
		assertArrayEquals(new float[] {c, s, 0, 0,  -s, c, 0, 0,  0, 0, 1, 0,  0, 0, 0, 1},
				Matrix.setRotateZ(0.5f, dirty()), 0f);
		assertArrayEquals(new float[] {2, 0, 0, 0,  0, 3, 0, 0,  0, 0, 4, 0,  0, 0, 0, 1},
				Matrix.setScale(2, 3, 4, dirty()), 0f);
		// Translation sits in row 3, elements 12 to 14, as the row-vector convention needs.
		assertArrayEquals(new float[] {1, 0, 0, 0,  0, 1, 0, 0,  0, 0, 1, 0,  1, 2, 3, 1},
				Matrix.setTranslate(1, 2, 3, dirty()), 0f);
		}

	@Test
	public void rotationsCarryEachAxisOntoTheNextAndTranslationMovesTheOrigin()
		{
		// A quarter turn carries x onto y about Z, y onto z about X, and z onto x about Y.
		float q = Matrix.PI/2;
		assertArrayEquals(new float[] {0, 1, 0, 0},
				transform(Matrix.setRotateZ(q, dirty()), 1, 0, 0, 0), EPS);
		assertArrayEquals(new float[] {0, 0, 1, 0},
				transform(Matrix.setRotateX(q, dirty()), 0, 1, 0, 0), EPS);
		assertArrayEquals(new float[] {1, 0, 0, 0},
				transform(Matrix.setRotateY(q, dirty()), 0, 0, 1, 0), EPS);
		assertArrayEquals(new float[] {1, 2, 3, 1},
				transform(Matrix.setTranslate(1, 2, 3, dirty()), 0, 0, 0, 1), 0f);
		}

	@Test
	public void multiplyTakesRowsOfATimesColumnsOfB()
		{
		float[] a = sample(1f), b = sample(-3f);
		float[] expected = new float[16];
		// Element (r, c) at index r*4+c is the sum over k of a[r][k]*b[k][c].
		for(int r=0; r<4; r+=1)
			for(int c=0; c<4; c+=1)
				for(int k=0; k<4; k+=1)
					expected[r*4+c] += a[r*4+k]*b[k*4+c];
		float[] product = Matrix.multiply(a, b);
		assertArrayEquals(expected, product, EPS);
		// multiply must leave its input a unchanged.
		assertArrayEquals(sample(1f), a, 0f);

		float[] c = dirty();
		assertArrayEquals(product, Matrix.multiply(a, b, c), 0f);
		assertArrayEquals(product, c, 0f);
		// c may be a.
		assertArrayEquals(product, Matrix.multiply(a, b, a), 0f);
		}

	@Test
	public void inPlaceTransformsEqualMultiplyBySetCounterpart()
		{
		// Tolerance 1e-4, since products of elements up to 8.5 carry larger rounding.
		float[] a = sample(1f);
		assertArrayEquals(Matrix.multiply(a, Matrix.setRotateX(0.7f, dirty())),
				Matrix.rotateX(0.7f, sample(1f)), 1e-4f);
		assertArrayEquals(Matrix.multiply(a, Matrix.setRotateY(0.7f, dirty())),
				Matrix.rotateY(0.7f, sample(1f)), 1e-4f);
		assertArrayEquals(Matrix.multiply(a, Matrix.setRotateZ(0.7f, dirty())),
				Matrix.rotateZ(0.7f, sample(1f)), 1e-4f);
		assertArrayEquals(Matrix.multiply(a, Matrix.setScale(2, -3, 0.5f, dirty())),
				Matrix.scale(2, -3, 0.5f, sample(1f)), 1e-4f);
		assertArrayEquals(Matrix.multiply(a, Matrix.setTranslate(1, -2, 3, dirty())),
				Matrix.translate(1, -2, 3, sample(1f)), 1e-4f);
		}

	}
