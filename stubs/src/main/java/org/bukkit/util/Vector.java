// Stand-in (stubs/): Bukkit's Vector.
package org.bukkit.util;

import java.util.Locale;

public class Vector {
    private double x, y, z;

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }

    public Vector setY(double y) {
        this.y = y;
        return this;
    }

    public Vector multiply(double m) {
        x *= m;
        y *= m;
        z *= m;
        return this;
    }

    @Override
    public String toString() {
        // Two decimals here; Bukkit prints the full double values.
        return String.format(Locale.ROOT, "%.2f,%.2f,%.2f", x, y, z);
    }
}
