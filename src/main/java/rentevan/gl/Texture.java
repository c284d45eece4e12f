package rentevan.gl;

/**
*  Interface for classes that return {@code byte[]} texture data along
* with the dimensions of that data.
*/
public interface Texture
	{

	/** Return the pixel width of the texture image. */
	public int width();

	/** Return the pixel height of the texture image. */
	public int height();

	/** Return the texture image, as a 1D {@code byte[]} array of pixels. */
	public byte[] texture();

	}
