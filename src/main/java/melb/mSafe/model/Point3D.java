/*
 * Holds a mutable 3D point with float coordinates, built from three floats or parsed from
 * semicolon-separated text that may use comma decimals.
 */
package melb.mSafe.model;

public class Point3D {

    public float x;
    public float y;
    public float z;

    // construtor que pega uma string e cria os pontos
    public Point3D(String pointString) {
        String[] s = pointString.split(";");
        // Text without exactly three parts leaves x, y and z at 0; for example, "1,5;2;3" gives
        // x=1.5, y=2, z=3.
        if (s.length == 3) {
            // Commas become dots because Float.parseFloat accepts only dots, and it throws
            // NumberFormatException on a non-numeric part.
            x = Float.parseFloat(s[0].replace(",","."));
            y = Float.parseFloat(s[1].replace(",","."));
            z = Float.parseFloat(s[2].replace(",","."));
        }
    }

    public Point3D(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
