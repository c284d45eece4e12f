/*
 * Vector helpers on 3-element float arrays, as VirtualSphere's rotation uses them: the cross
 * product, the Euclidean length and the dot product.
 */
package rentevan.gl;

/**
*  A collection of static utility methods for three-dimensional vectors,
* stored as 3 element {@code float[]} arrays.
*/
public class GLTools
	{

	/**
	 *  Store the cross product {@code v1} x {@code v2} in the supplied
	 * array, {@code v3}, and return {@code v3}.
	 */
	public static final float[] crossProduct3D(float[] v1, float[] v2, float[] v3)
		{
		// Every component is computed before any is stored, so v3 may be v1 or v2. Example:
		// (0,0,1) x (1,0,0) gives (0,1,0).
		float x = v1[1]*v2[2] - v1[2]*v2[1];
		float y = v1[2]*v2[0] - v1[0]*v2[2];
		float z = v1[0]*v2[1] - v1[1]*v2[0];
		v3[0] = x;  v3[1] = y;  v3[2] = z;
		return(v3);
		}

	/** Return the Euclidean length of the vector {@code v}. */
	public static final float length3D(float[] v)
		{
		return((float)Math.sqrt(v[0]*v[0] + v[1]*v[1] + v[2]*v[2]));
		}

	/** Return the dot product of the vectors {@code v1} and {@code v2}. */
	public static final float dotProduct3D(float[] v1, float[] v2)
		{
		return(v1[0]*v2[0] + v1[1]*v2[1] + v1[2]*v2[2]);
		}

	}
