// Stand-in for Minecraft's Vec3, written for this project: only what the mod calls.
package net.minecraft.world.phys;

import net.minecraft.core.Position;
import net.minecraft.core.Vec3i;

public class Vec3 implements Position {
    public static final Vec3 f_82478_ = new Vec3(0, 0, 0); // ZERO
    public static final Vec3 ZERO = f_82478_;
    public final double f_82479_, f_82480_, f_82481_; // x, y, z
    public final double x, y, z;

    public Vec3(double x, double y, double z) {
        this.f_82479_ = this.x = x;
        this.f_82480_ = this.y = y;
        this.f_82481_ = this.z = z;
    }

    public static Vec3 m_82512_(Vec3i p) { return new Vec3(p.getX() + 0.5, p.getY() + 0.5, p.getZ() + 0.5); } // atCenterOf
    public static Vec3 atCenterOf(Vec3i p) { return m_82512_(p); }
    public static Vec3 m_82539_(Vec3i p) { return new Vec3(p.getX() + 0.5, p.getY(), p.getZ() + 0.5); } // atBottomCenterOf

    public Vec3 m_82520_(double dx, double dy, double dz) { return new Vec3(x + dx, y + dy, z + dz); } // add
    public Vec3 m_82549_(Vec3 o) { return m_82520_(o.x, o.y, o.z); }
    public Vec3 m_82492_(double dx, double dy, double dz) { return m_82520_(-dx, -dy, -dz); } // subtract
    public Vec3 m_82546_(Vec3 o) { return m_82520_(-o.x, -o.y, -o.z); }
    public Vec3 subtract(Vec3 o) { return m_82546_(o); }
    public Vec3 m_82490_(double f) { return new Vec3(x * f, y * f, z * f); } // scale
    public Vec3 scale(double f) { return m_82490_(f); }
    public Vec3 m_82542_(double fx, double fy, double fz) { return new Vec3(x * fx, y * fy, z * fz); } // multiply
    public Vec3 multiply(double fx, double fy, double fz) { return m_82542_(fx, fy, fz); }
    public double m_82526_(Vec3 o) { return x * o.x + y * o.y + z * o.z; } // dot
    public double m_82556_() { return x * x + y * y + z * z; } // lengthSqr
    public double lengthSqr() { return m_82556_(); }
    public double m_82553_() { return Math.sqrt(m_82556_()); } // length
    public double length() { return m_82553_(); }
    public Vec3 m_82541_() { // normalize
        double l = m_82553_();
        return l < 1.0E-4 ? ZERO : new Vec3(x / l, y / l, z / l);
    }
    public Vec3 normalize() { return m_82541_(); }
    public double m_82557_(Vec3 o) { return m_82546_(o).m_82556_(); } // distanceToSqr
    public double distanceToSqr(Vec3 o) { return m_82557_(o); }
    public Vec3 m_165921_(Vec3 to, double t) { // lerp
        return new Vec3(x + (to.x - x) * t, y + (to.y - y) * t, z + (to.z - z) * t);
    }

    @Override public double x() { return x; }
    @Override public double y() { return y; }
    @Override public double z() { return z; }
    /**
     * This compares components with ==, whereas Minecraft uses Double.compare, so here 0.0 equals
     * -0.0 and a NaN component is never equal to itself.
     */
    @Override public boolean equals(Object o) { return o instanceof Vec3 v && v.x == x && v.y == y && v.z == z; }
    @Override public int hashCode() { return Double.hashCode(x) * 961 + Double.hashCode(y) * 31 + Double.hashCode(z); }
    @Override public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }
}
