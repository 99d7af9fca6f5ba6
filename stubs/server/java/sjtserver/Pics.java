// Part of the stand-in for the app's backend server: small PNGs drawn with java.awt (headless), digits from a built-in 5x7 font.
package sjtserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Random;

import javax.imageio.ImageIO;

/** Draws placeholder pictures, captchas and ticket codes. No system fonts are needed. */
final class Pics {
    /** Rows of the digits 0-9, 5 bits each (top to bottom, leftmost pixel = 16). */
    private static final int[][] DIGITS = {
            {14, 17, 19, 21, 25, 17, 14}, {4, 12, 4, 4, 4, 4, 14}, {14, 17, 1, 2, 4, 8, 31},
            {31, 2, 4, 2, 1, 17, 14}, {2, 6, 10, 18, 31, 2, 2}, {31, 16, 30, 1, 1, 17, 14},
            {6, 8, 16, 30, 17, 17, 14}, {31, 1, 2, 4, 8, 8, 8}, {14, 17, 17, 14, 17, 17, 14},
            {14, 17, 17, 15, 1, 2, 12}};

    static {
        System.setProperty("java.awt.headless", "true");
    }

    private Pics() {
    }

    /** A picture for a name: a solid colour taken from the name with a lighter disc in the middle. */
    static byte[] placeholder(String name) {
        int h = name.hashCode();
        Color c = Color.getHSBColor((h & 0xff) / 255f, 0.45f, 0.8f);
        BufferedImage img = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(c);
        g.fillRect(0, 0, 160, 90);
        g.setColor(c.brighter());
        g.fillOval(55, 20, 50, 50);
        g.dispose();
        return png(img);
    }

    /** A captcha: the digits on a noisy background. */
    static byte[] captcha(String digits, Random rnd) {
        BufferedImage img = new BufferedImage(12 + digits.length() * 24, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(240, 240, 230));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        for (int i = 0; i < 8; i++) {
            g.setColor(new Color(rnd.nextInt(200), rnd.nextInt(200), rnd.nextInt(200)));
            g.drawLine(rnd.nextInt(img.getWidth()), rnd.nextInt(40), rnd.nextInt(img.getWidth()), rnd.nextInt(40));
        }
        for (int i = 0; i < digits.length(); i++) {
            g.setColor(new Color(rnd.nextInt(120), rnd.nextInt(120), rnd.nextInt(120)));
            digit(g, digits.charAt(i) - '0', 8 + i * 24, 4 + rnd.nextInt(8), 4);
        }
        g.dispose();
        return png(img);
    }

    /** A ticket picture: the code's digits in black on white. */
    static byte[] code(String digits) {
        BufferedImage img = new BufferedImage(8 + digits.length() * 18, 36, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(Color.BLACK);
        for (int i = 0; i < digits.length(); i++) {
            char ch = digits.charAt(i);
            if (ch >= '0' && ch <= '9') digit(g, ch - '0', 4 + i * 18, 4, 4);
        }
        g.dispose();
        return png(img);
    }

    private static void digit(Graphics2D g, int d, int x, int y, int px) {
        int[] rows = DIGITS[d];
        for (int r = 0; r < 7; r++) {
            for (int c = 0; c < 5; c++) {
                if ((rows[r] & (16 >> c)) != 0) g.fillRect(x + c * px, y + r * px, px, px);
            }
        }
    }

    private static byte[] png(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
