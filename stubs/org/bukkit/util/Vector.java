// Server API stand-in.
package org.bukkit.util;

public final class Vector {

    public double x, y, z;
    public Vector(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public Vector setY(double y) { this.y = y; return this; }
    public Vector add(Vector v) { x += v.x; y += v.y; z += v.z; return this; }
    public Vector subtract(Vector v) { return add(new Vector(-v.x, -v.y, -v.z)); }
    public Vector multiply(double factor) { x *= factor; y *= factor; z *= factor; return this; }
    public double lengthSquared() { return x * x + y * y + z * z; }
    public Vector normalize() { return multiply(1 / Math.sqrt(lengthSquared())); }
    public Vector clone() { return new Vector(x, y, z); }
    /**
     * Adding 0 turns -0.0 into 0.0; Bukkit prints raw values joined by commas.
     */
    public String toString() { return String.format("(%.2f, %.2f, %.2f)", x + 0, y + 0, z + 0); }
}
