// Stand-in for Minecraft's RandomSource, written for this project: only what the mod calls.
package net.minecraft.util;

import java.util.Random;

public class RandomSource {
    private final Random random;

    private RandomSource(Random random) { this.random = random; }

    public static RandomSource create(long seed) { return new RandomSource(new Random(seed)); }

    public double m_188500_() { return random.nextDouble(); } // nextDouble
    public float m_188501_() { return random.nextFloat(); }   // nextFloat
    public int m_188503_(int bound) { return random.nextInt(bound); } // nextInt
    public double nextDouble() { return m_188500_(); }
    public float nextFloat() { return m_188501_(); }
    public int nextInt(int bound) { return m_188503_(bound); }
}
