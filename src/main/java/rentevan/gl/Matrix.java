/*
 * Builds and combines 4x4 transforms held in flat 16-element float arrays, where element r*4+c is
 * row r, column c as multiply reads them. The set methods overwrite every element of an array the
 * caller supplies and return it, so calls can be nested. identity and the two-argument multiply
 * allocate new arrays instead. rotateX, rotateY, rotateZ, scale and translate change an existing
 * matrix in place; each gives the same result as multiplying it on the right by the matrix its set
 * counterpart builds, without a temporary array. All angles are in radians, and rad2Deg and
 * deg2Rad convert.
 */
package rentevan.gl;

/**
*  A collection of static utility methods for generating transformation
* matrices, doing matrix transformations, and converting units.
*  Matrices are stored as 16 element {@code float[]} arrays.
*/
public class Matrix
	{

	// "Constants" ...
	/** The value of PI. */
	public static final float PI = (float)Math.PI;
	
	//
	// Angle conversions deg2Rad and rad2Deg...
	//

	/** Convert a measure of angle in radians to degrees. */
	public static final float rad2Deg(float rad)
		{
		// Uses the float PI, so rad2Deg(PI) is 180 only up to float rounding; 1 radian gives about
		// 57.2958.
		return(rad*180f/PI);
		}
	
	/**  Convert a measure of angle in degrees to radians. */
	public static final float deg2Rad(float deg)
		{
		// Example: deg2Rad(90) gives PI/2, about 1.5708, ready to pass to the rotation methods.
		return(deg*PI/180f);	
		}
		
	// Matrix builder and transformation utilities...

	/**
	 *  Sets the contents of the {@code float[]} array, {@code m},
	 * to be the 4x4 identity matrix, and returns {@code m}.
	 */
	public static final float[] setIdentity(float[] m)
		{
		// Writes all sixteen elements, so earlier contents of m are discarded; m needs at least 16
		// elements or an ArrayIndexOutOfBoundsException is thrown.
		m[15] = m[10] = m[5] = m[0] = 1f;
		m[ 4] = m[ 3] = m[ 2] = m[ 1] = m[ 9] = m[ 8] = m[ 7] =
				m[ 6] = m[14] = m[13] = m[12] = m[11] = 0f;
		return(m);
		}

	/** Return a 4x4 identity matrix. */
	public static final float[] identity()
		{
		// Java zero-fills new arrays, so only the diagonal indices 0, 5, 10 and 15 need setting.
		float[] m = new float[16];
		m[15] = m[10] = m[5] = m[0] = 1f;
		return(m);
		}
		
	/**
	 *  Returns a 4x4 matrix that rotates {@code angle} radians
	 * about the X-axis, in the {@code float[]} array, {@code m},
	 * and also returns {@code m}.
	 */
	public static final float[] setRotateX(float angle, float[] m) 
		{
		// sin and cos are computed in double, narrowed to float once, and reused for both
		// off-diagonal entries.
		float sa = (float)Math.sin(angle);
		float ca = (float)Math.cos(angle);
			
		// Only indices 5, 6, 9 and 10 depend on the angle, and the rest stays identity. With angle
		// PI/2, m[6] becomes 1, m[9] becomes -1, and m[5] and m[10] are approximately 0.
		m[ 0] = 1f;  m[ 1] = 0f;  m[ 2] = 0f;  m[ 3] = 0f;
		m[ 4] = 0f;  m[ 5] = ca;  m[ 6] = sa;  m[ 7] = 0f;
		m[ 8] = 0f;  m[ 9] = -sa; m[10] = ca;  m[11] = 0f;
		m[12] = 0f;  m[13] = 0f;  m[14] = 0f;  m[15] = 1f;
			
		return m;
		} 
			
	/**
	 *  Returns a 4x4 matrix that rotates {@code angle} radians
	 * about the Y-axis, in the {@code float[]} array, {@code m},
	 * and also returns {@code m}.
	 */
	public static final float[] setRotateY(float angle, float[] m) 
		{
		float sa = (float)Math.sin(angle);
		float ca = (float)Math.cos(angle);
			
		// The sine signs are placed opposite to the X and Z builders: -sa at index 2 and +sa at
		// index 8.
		m[ 0] = ca;  m[ 1] = 0f;  m[ 2] = -sa; m[ 3] = 0f;
		m[ 4] = 0f;  m[ 5] = 1f;  m[ 6] = 0f;  m[ 7] = 0f;
		m[ 8] = sa;  m[ 9] = 0f;  m[10] = ca;  m[11] = 0f;
		m[12] = 0f;  m[13] = 0f;  m[14] = 0f;  m[15] = 1f;
			
		return m;
		} 
			
	/**
	 *  Returns a 4x4 matrix that rotates {@code angle} radians
	 * about the Z-axis, in the {@code float[]} array, {@code m},
	 * and also returns {@code m}.
	 */
	public static final float[] setRotateZ(float angle, float[] m) 
		{
		float sa = (float)Math.sin(angle);
		float ca = (float)Math.cos(angle);
			
		// The sine terms sit at indices 1 and 4, and the Z row and column stay identity.
		m[ 0] = ca;  m[ 1] = sa;  m[ 2] = 0f;  m[ 3] = 0f;
		m[ 4] = -sa; m[ 5] = ca;  m[ 6] = 0f;  m[ 7] = 0f;
		m[ 8] = 0f;  m[ 9] = 0f;  m[10] = 1f;  m[11] = 0f;
		m[12] = 0f;  m[13] = 0f;  m[14] = 0f;  m[15] = 1f;
			
		return m;
		} 
		
	/**
	 *  Return a 4x4 scaling matrix, in the {@code float[]} array,
	 * {@code m}, with scaling factors {@code sx}, {@code sy}, {@code sz},
	 * (one for each dimension), and return {@code m}.
	 */
	public static final float[] setScale(float sx, float sy, float sz, float[] m)
		{
		// Writes all sixteen elements. A zero factor makes the matrix singular, and a negative
		// factor mirrors that axis.
		m[0]  = sx; m[5]  = sy; m[10] = sz; m[15] = 1f;	
		m[ 4] = m[ 3] = m[ 2] = m[ 1] = m[ 9] = m[ 8] = m[ 7] = 
				m[ 6] = m[14] = m[13] = m[12] = m[11] = 0f;
		
		return(m);
		}	
	
	/**
	 *  Return a 4x4 translation matrix, in the {@code float[]} array,
	 * {@code m}, with translation distances {@code tx}, {@code ty},
	 * {@code tz}, (one for each dimension), and return {@code m}.
	 */
	public static final float[] setTranslate(float tx, float ty, float tz, float[] m)
		{
		// Every element is written: 1 on the diagonal, 0 elsewhere, and then the distances fill
		// indices 12, 13 and 14, the first three entries of the last row.
		m[ 0] = m[ 5] = m[10] = m[15] = 1f;
		m[ 2] = m[ 1] = m[ 4] = m[ 6] = m[ 9] = m[ 8] = m[ 3] =
				m[ 7] = m[11] = 0f;
		m[12] = tx; m[13] = ty; m[14] = tz;
		return(m);
		}	

	/**
	 *  Return a matrix, {@code c}, that is the product of matrix
	 * {@code a} and {@code b} (i.e. {@code c} = {@code a*b}).
	 */
	public static final float[] multiply(float[] a, float[] b)
		{
		// A new array is allocated on each call, so a and b are never modified and may be the same
		// array.
		float[] c = new float[16];

		// Each c[r*4+k] is the dot product of row r of a with column k of b. Example: if a is the
		// identity, row 0 of a is (1,0,0,0), so c[0..3] equal b[0..3] and c equals b.
		float a_0 = a[0],  a_1 = a[1],  a_2 = a[2],  a_3 = a[3];
		c[0]  = a_0*b[0] + a_1*b[4] + a_2*b[8]  + a_3*b[12];
		c[1]  = a_0*b[1] + a_1*b[5] + a_2*b[9]  + a_3*b[13];
		c[2]  = a_0*b[2] + a_1*b[6] + a_2*b[10] + a_3*b[14];
		c[3]  = a_0*b[3] + a_1*b[7] + a_2*b[11] + a_3*b[15];
			
		float a_4 = a[4],  a_5 = a[5],  a_6 = a[6],  a_7 = a[7];
		c[4]  = a_4*b[0] + a_5*b[4] + a_6*b[8]  + a_7*b[12];
		c[5]  = a_4*b[1] + a_5*b[5] + a_6*b[9]  + a_7*b[13];
		c[6]  = a_4*b[2] + a_5*b[6] + a_6*b[10] + a_7*b[14];
		c[7]  = a_4*b[3] + a_5*b[7] + a_6*b[11] + a_7*b[15];
			
		float a_8 = a[8], a_9 = a[9], a_10 = a[10], a_11 = a[11];
		c[8]  = a_8*b[0]  + a_9*b[4] + a_10*b[8]  + a_11*b[12];
		c[9]  = a_8*b[1]  + a_9*b[5] + a_10*b[9]  + a_11*b[13];
		c[10] = a_8*b[2]  + a_9*b[6] + a_10*b[10] + a_11*b[14];
		c[11] = a_8*b[3]  + a_9*b[7] + a_10*b[11] + a_11*b[15];
			
		float a_12 = a[12], a_13 = a[13], a_14 = a[14], a_15 = a[15];
		c[12] = a_12*b[0] + a_13*b[4] + a_14*b[8]  + a_15*b[12];
		c[13] = a_12*b[1] + a_13*b[5] + a_14*b[9]  + a_15*b[13];
		c[14] = a_12*b[2] + a_13*b[6] + a_14*b[10] + a_15*b[14];
		c[15] = a_12*b[3] + a_13*b[7] + a_14*b[11] + a_15*b[15];
			
		return(c);
		}
			
	/**
	 *  Return a matrix, {@code c}, that is the product of matrix
	 * {@code a} and {@code b} (i.e. {@code c} = {@code a*b}).
	 * Supplied array {@code c} is used to contain the result and
	 * is also returned by this method.
	 */
	public static final float[] multiply(float[] a, float[] b, float[] c)
		{
		// Row r of a is copied into locals before row r of c is written, and that row of a is
		// never read again, so c may be the same array as a. c must not be b, because every row of
		// b is read again for each later row of c.
		float a_0 = a[0],  a_1 = a[1],  a_2 = a[2],  a_3 = a[3];
		c[0]  = a_0*b[0] + a_1*b[4] + a_2*b[8]  + a_3*b[12];
		c[1]  = a_0*b[1] + a_1*b[5] + a_2*b[9]  + a_3*b[13];
		c[2]  = a_0*b[2] + a_1*b[6] + a_2*b[10] + a_3*b[14];
		c[3]  = a_0*b[3] + a_1*b[7] + a_2*b[11] + a_3*b[15];
			
		float a_4 = a[4],  a_5 = a[5],  a_6 = a[6],  a_7 = a[7];
		c[4]  = a_4*b[0] + a_5*b[4] + a_6*b[8]  + a_7*b[12];
		c[5]  = a_4*b[1] + a_5*b[5] + a_6*b[9]  + a_7*b[13];
		c[6]  = a_4*b[2] + a_5*b[6] + a_6*b[10] + a_7*b[14];
		c[7]  = a_4*b[3] + a_5*b[7] + a_6*b[11] + a_7*b[15];
			
		float a_8 = a[8], a_9 = a[9], a_10 = a[10], a_11 = a[11];
		c[8]  = a_8*b[0]  + a_9*b[4] + a_10*b[8]  + a_11*b[12];
		c[9]  = a_8*b[1]  + a_9*b[5] + a_10*b[9]  + a_11*b[13];
		c[10] = a_8*b[2]  + a_9*b[6] + a_10*b[10] + a_11*b[14];
		c[11] = a_8*b[3]  + a_9*b[7] + a_10*b[11] + a_11*b[15];
			
		float a_12 = a[12], a_13 = a[13], a_14 = a[14], a_15 = a[15];
		c[12] = a_12*b[0] + a_13*b[4] + a_14*b[8]  + a_15*b[12];
		c[13] = a_12*b[1] + a_13*b[5] + a_14*b[9]  + a_15*b[13];
		c[14] = a_12*b[2] + a_13*b[6] + a_14*b[10] + a_15*b[14];
		c[15] = a_12*b[3] + a_13*b[7] + a_14*b[11] + a_15*b[15];
			
		return(c);
		}
		
	/**
	 *  Modify the supplied matrix, {@code a}, in place by a rotation
	 * of {@code angle} radians about the X axis and return {@code a}.
	 */
	public static final float[] rotateX(float angle, float[] a) 
		{
		float sa = (float)Math.sin(angle);
		float ca = (float)Math.cos(angle);
			
		// Each pass rewrites columns 1 and 2 of row i from both old values, which are saved in aj
		// and ak first so the second assignment does not see the first's result. On the identity
		// with angle PI/2 this yields a[6] = 1 and a[9] = -1, as setRotateX does.
		for(int i=0; i<4; i+=1)
			{
			int j = (i*4)+1;
			int k = j+1;
			float aj = a[j];
			float ak = a[k];
			a[j] = aj*ca - ak*sa;
			a[k] = aj*sa + ak*ca;
			}
			
		return(a);
		} 
			
	/**
	 *  Modify the supplied matrix, {@code a}, in place by a rotation
	 * of {@code angle} radians about the Y axis and return {@code a}.
	 */
	public static final float[] rotateY(float angle, float[] a) 
		{
		float sa = (float)Math.sin(angle);
		float ca = (float)Math.cos(angle);
			
		// Mixes columns 0 and 2 of each row, with signs that reproduce a right multiplication by
		// the setRotateY matrix.
		for(int i=0; i<4; i+=1)
			{
			int j = i*4;
			int k = j+2;
			float aj = a[j];
			float ak = a[k];
			a[j] = aj*ca + ak*sa;
			a[k] = ak*ca - aj*sa;
			}
			
		return(a);
		} 
			
	/**
	 *  Modify the supplied matrix, {@code a}, in place by a rotation
	 * of {@code angle} radians about the Z axis and return {@code a}.
	 */
	public static final float[] rotateZ(float angle, float[] a) 
		{
		float sa = (float)Math.sin(angle);
		float ca = (float)Math.cos(angle);
			
		// Mixes columns 0 and 1 of each row, matching a right multiplication by the setRotateZ
		// matrix.
		for(int i=0; i<4; i+=1)
			{
			int j = i*4;
			int k = j+1;
			float aj = a[j];
			float ak = a[k];
			a[j] = aj*ca - ak*sa;
			a[k] = aj*sa + ak*ca;
			}
			
		return(a);
		} 
		
	/**
	 *  Apply scaling factors {@code sx}, {@code sy}, {@code sz}, (one
	 * for each dimension) in place to the supplied matrix, {@code a},
	 * and return {@code a}.
	 */
	public static final float[] scale(float sx, float sy, float sz, float[] a)
		{
		// Scales columns 0, 1 and 2 of every row, including the last, which equals a right
		// multiplication by the setScale matrix; column 3 is untouched.
		for(int i=0; i<4; i+=1)
			{
			int j = i*4;
			a[j] *= sx;  a[1+j] *= sy;  a[2+j] *= sz;
			}
		
		return(a);
		}	
	
	/**
	 *  Apply translation distances {@code tx}, {@code ty}, {@code tz},
	 * (one for each dimension) in place to the supplied matrix, {@code a},
	 * and return {@code a}.
	 */
	public static final float[] translate(float tx, float ty, float tz, float a[])
		{
		// For each row, the value in column 3 is multiplied by the distances and added into
		// columns 0, 1 and 2. Example: on the identity only row 3 has a nonzero column 3, so tx,
		// ty and tz land at indices 12, 13 and 14.
		for(int i=0; i<4; i+=1)
			{
			int j = i*4;
			int k = 3+j;
			// ak is read before the updates and column 3 itself is never modified, so every sum
			// uses its original value.
			float ak = a[k];  a[j] += ak*tx;  a[1+j] += ak*ty;  a[2+j] += ak*tz;
			}

		return(a);
		}	

	}
