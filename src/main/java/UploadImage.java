/*
 * Loads an image file into memory once and writes scaled JPEG copies of it. The constructor
 * decodes the file, resizeTo fits the image into a width by height box with its proportions kept
 * and encodes the result at a chosen quality, and delete releases the pixels. After delete the
 * field is null, so getWidth, getHeight and resizeTo then throw NullPointerException.
 */
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

public class UploadImage {

	// ********************************
	// * ATTRIBUTE                    *
	// ********************************
	BufferedImage image = null;

	// ********************************
	// * CONSTRUCTOR                  *
	// ********************************
	public UploadImage(String fileName) throws IOException {
		// ImageIO.read returns null rather than throwing when no installed reader recognizes the
		// file format, hence the explicit check.
		image = ImageIO.read(new File(fileName));
		if (image == null)
			throw new IOException("no picture: " + fileName);
	}

	public int getWidth() {
		return image.getWidth();
	}

	public int getHeight() {
		return image.getHeight();
	}

	// ********************************
	// * resizeTo                     *
	// ********************************
	/**
	 * Bild als JPEG speichern, mit erhaltenen Proportionen auf width x height
	 * eingepasst.
	 * 
	 * @param quality
	 *            JPEG-Qualitaet in Prozent
	 */
	public void resizeTo(String fileName, int width, int height, int quality)
			throws IOException {
		// The smaller ratio makes the whole image fit inside the box: 800x600 into 200x200 gives
		// 0.25 and 0.333, so 0.25 and a 200x150 result; a box larger than the image enlarges it.
		double scale = Math.min((double) width / image.getWidth(),
				(double) height / image.getHeight());
		// Very thin images could round to 0, which BufferedImage rejects, so each side is at least
		// 1 pixel.
		int w = Math.max(1, (int) Math.round(image.getWidth() * scale));
		int h = Math.max(1, (int) Math.round(image.getHeight() * scale));

		// An RGB canvas without an alpha channel can be encoded as a plain JPEG.
		BufferedImage small = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = small.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
				RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(image, 0, 0, w, h, null);
		g.dispose();

		ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
		ImageWriteParam param = writer.getDefaultWriteParam();
		// Explicit mode must be set before setCompressionQuality, which otherwise throws
		// IllegalStateException.
		param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
		// Percent to the 0..1 range, e.g. 85 becomes 0.85.
		param.setCompressionQuality(quality / 100f);
		try (FileOutputStream out = new FileOutputStream(fileName);
				ImageOutputStream ios = ImageIO.createImageOutputStream(out)) {
			writer.setOutput(ios);
			writer.write(null, new IIOImage(small, null, null), param);
		} finally {
			// Releases the writer even when opening the file or encoding fails.
			writer.dispose();
		}
	}

	// ********************************
	// * delete                       *
	// ********************************
	public void delete() {
		image.flush();
		image = null;
	}
}
