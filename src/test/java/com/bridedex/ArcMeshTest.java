/*
 * Checks the quads that ArcMeshBuilder writes for a partly filled w×h rectangle by their geometry.
 * Their summed area must equal the fill fraction times w·h, and their area-weighted centre shows
 * the side where the fill starts. Forward fill must begin on the right of the top, and reversed
 * fill on the left.
 */
package com.bridedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ArcMeshTest {
    /**
     * Room for four quads of four vertices with five floats each. The builders return the number
     * of quads they wrote, and area reads that count from quads.
     */
    private final float[] v = new float[4 * 20];
    private int quads;

    private void forward(double w, double h, double p) { quads = ArcMeshBuilder.buildArcVertices(v, 0, 0, 0, w, h, p); }

    private void reversed(double w, double h, double p) { quads = ArcMeshBuilder.buildArcVerticesReversed(v, 0, 0, 0, w, h, p); }

    // area of the written quads (vertex order TL, TR, BR, BL; 5 floats a vertex); c receives the area-weighted centre
    private double area(double[] c) {
        double total = 0;
        c[0] = c[1] = 0;
        for (int q = 0; q < quads; q++) {
            double a = 0, cx = 0, cy = 0;
            for (int k = 0; k < 4; k++) {
                int i = q * 20 + k * 5, j = q * 20 + (k + 1) % 4 * 5;
                // Shoelace term for the edge to the next corner, with x at offset 0 and y at
                // offset 1 of each vertex.
                a += v[i] * v[j + 1] - v[j] * v[i + 1];
                cx += v[i] / 4;
                cy += v[i + 1] / 4;
            }
            a = Math.abs(a) / 2;
            total += a;
            c[0] += cx * a;
            c[1] += cy * a;
        }
        // With zero fill, total is 0 and the centre becomes NaN, so the p = 0 cases check only the
        // area.
        c[0] /= total;
        c[1] /= total;
        return total;
    }

    @Test
    public void fillGrowsClockwiseFromTheTop() {
        double[] c = new double[2];
        forward(100, 60, 0);
        assertEquals(0, area(c), 1e-3);
        forward(100, 60, 1);
        assertEquals(6000, area(c), 1e-3);
        forward(100, 60, 0.5);
        // 0.5 of 100×60 is 3000. Clockwise from the top, the right half fills first, so the centre
        // x passes 50.
        assertEquals(3000, area(c), 1e-3);
        assertTrue(c[0] > 50);
        forward(100, 60, 0.25);
        assertEquals(1500, area(c), 1e-3);
        // At 0.25 only the top-right quarter is filled: 1500, with the centre right of x 50 and
        // below y 30.
        assertTrue(c[0] > 50 && c[1] < 30);
        // On a 100×100 square, 0.125 reaches the top-right corner: the triangle from the centre
        // through the top middle to that corner is ½·50·50 = 1250.
        forward(100, 100, 0.125);
        assertEquals(1250, area(c), 1e-3);
    }

    @Test
    public void reversedFillGrowsCounterClockwise() {
        double[] c = new double[2];
        reversed(100, 60, 0);
        assertEquals(0, area(c), 1e-3);
        reversed(100, 60, 1);
        assertEquals(6000, area(c), 1e-3);
        reversed(100, 60, 0.5);
        assertEquals(3000, area(c), 1e-3);
        // Counter-clockwise from the top, the left half fills first, so the centre x stays below
        // 50.
        assertTrue(c[0] < 50);
        reversed(100, 60, 0.25);
        assertEquals(1500, area(c), 1e-3);
        assertTrue(c[0] < 50 && c[1] < 30);
        reversed(100, 100, 0.125);
        assertEquals(1250, area(c), 1e-3);
    }
}
