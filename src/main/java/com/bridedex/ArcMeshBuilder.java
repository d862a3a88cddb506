package com.bridedex;

public class ArcMeshBuilder {

   public static int buildArcVertices(float[] vertsOut, int offset, double left, double top, double right, double bottom, double progress) {
      double cx = (left + right) * 0.5;
      double cy = (top + bottom) * 0.5;
      double w = Math.abs(right - left);
      double h = Math.abs(bottom - top);
      double hw = 0.5 * w;
      double hh = 0.5 * h;

      // Normalize progress, then convert to angle on a 2 PI scale.
      if (progress > 1.0) {
         progress = 1.0;
      } else if (progress < 0.0) {
         progress = 0.0;
      }

      double alpha = 2.0 * Math.PI * (1.0 - progress);

      // Angle between the vertical and the rectangle's corners.
      double topAngle = Math.atan2(w, h);
      final double HALF_PI = Math.PI * 0.5;

      // Angle from the top to a bottom corner.
      double rightAngle = HALF_PI + (HALF_PI - topAngle);

      // Find where the arc ends to figure out which vertices to include.
      double edge;

      float cx0 = (float) cx, cy0 = (float) cy;
      float left0 = (float) left, top0 = (float) top;
      float right0 = (float) right, bottom0 = (float) bottom;

      if (alpha <= topAngle) {
         // Arc ends in top-left quadrant, at the top.
         edge = cx - (Math.tan(alpha) * hh);
         // Top-right quad at full.
         writeQuad(vertsOut, offset, 0, cx0, top0, right0, cy0);

         // Bottom-right quad at full.
         writeQuad(vertsOut, offset, 1, cx0, cy0, right0, bottom0);

         // bottom-left quad at full.
         writeQuad(vertsOut, offset, 2, left0, cy0, cx0, bottom0);

         // Top-left quad at full.
         writeQuad(vertsOut, offset, 3, left0, top0, cx0, cy0);

         // Place new top-right vertex of the top-left quad.
         writeVertexPair(vertsOut, offset, 3, 1, (float) edge, top0);

         return 4;
      } else if (alpha > topAngle && alpha <= HALF_PI) {
         // Arc ends in top-left quadrant, at the left.
         edge = cy - (Math.tan(HALF_PI - alpha) * hw);
         // top-right quad at full.
         writeQuad(vertsOut, offset, 0, cx0, top0, right0, cy0);

         // Bottom-right quad at full.
         writeQuad(vertsOut, offset, 1, cx0, cy0, right0, bottom0);

         // bottom-left quad at full.
         writeQuad(vertsOut, offset, 2, left0, cy0, cx0, bottom0);

         // Top-left quad at full.
         writeQuad(vertsOut, offset, 3, left0, top0, cx0, cy0);

         // Move the top vertices of the top-left quad onto the left edge.
         writeVertexPair(vertsOut, offset, 3, 1, left0, (float) edge);
         writeVertexPair(vertsOut, offset, 3, 0, left0, (float) edge);
         return 4;

      } else if (alpha > HALF_PI && alpha <= rightAngle) {
         // Arc ends in bottom-left quadrant, at the left.
         edge = cy + (Math.tan(alpha - HALF_PI) * hw);
         // top-right quad at full.
         writeQuad(vertsOut, offset, 0, cx0, top0, right0, cy0);

         // Bottom-right quad at full.
         writeQuad(vertsOut, offset, 1, cx0, cy0, right0, bottom0);

         // bottom-left quad at full.
         writeQuad(vertsOut, offset, 2, left0, cy0, cx0, bottom0);

         // Place new top-left vertex of the bottom-left quad.
         writeVertexPair(vertsOut, offset, 2, 0, left0, (float) edge);
         return 3;
      } else if (alpha > rightAngle && alpha <= Math.PI) {
         // Arc ends in bottom-left quadrant, at the bottom
         edge = cx - (Math.tan(Math.PI - alpha) * hh);
         // top-right quad at full.
         writeQuad(vertsOut, offset, 0, cx0, top0, right0, cy0);

         // Bottom-right quad at full.
         writeQuad(vertsOut, offset, 1, cx0, cy0, right0, bottom0);

         // bottom-left quad at full.
         writeQuad(vertsOut, offset, 2, left0, cy0, cx0, bottom0);

         // Move the left vertices of the bottom-left quad onto the bottom edge.
         writeVertexPair(vertsOut, offset, 2, 0, (float) edge, bottom0);

         writeVertexPair(vertsOut, offset, 2, 3, (float) edge, bottom0);
         return 3;
      } else if (alpha > Math.PI && alpha <= Math.PI + topAngle) {
         // Arc ends in bottom-right quadrant, at the bottom
         edge = cx + (Math.tan(alpha - Math.PI) * hh);
         // top-right quad at full.
         writeQuad(vertsOut, offset, 0, cx0, top0, right0, cy0);

         // Bottom-right quad at full.
         writeQuad(vertsOut, offset, 1, cx0, cy0, right0, bottom0);

         writeVertexPair(vertsOut, offset, 1, 3, (float) edge, bottom0);
         return 2;
      } else if (alpha > Math.PI + topAngle && alpha <= 3.0 * HALF_PI) {
         // Arc ends in bottom-right quadrant, at the right.
         edge = cy + (Math.tan(3.0 * HALF_PI - alpha) * hw);

         // top-right quad at full.
         writeQuad(vertsOut, offset, 0, cx0, top0, right0, cy0);

         // Bottom-right quad at full.
         writeQuad(vertsOut, offset, 1, cx0, cy0, right0, bottom0);

         writeVertexPair(vertsOut, offset, 1, 3, right0, (float) edge);
         writeVertexPair(vertsOut, offset, 1, 2, right0, (float) edge);
         return 2;
      } else if (alpha > 3.0 * HALF_PI && alpha <= (HALF_PI - topAngle) + 3.0 * HALF_PI) {
         // Arc ends in top-right quadrant, at the right.
         edge = cy - (Math.tan(alpha - 3.0 * HALF_PI) * hw);
         // top-right quad at full.
         writeQuad(vertsOut, offset, 0, cx0, top0, right0, cy0);

         writeVertexPair(vertsOut, offset, 0, 2, right0, (float) edge);
         return 1;
      } else if (alpha > (HALF_PI - topAngle) + 3.0 * HALF_PI && alpha <= 2.0 * Math.PI) {
         // Arc ends in top-right quadrant, at the top.
         edge = cx + (Math.tan((2.0 * Math.PI) - alpha) * hh);
         // top-right quad at full.
         writeQuad(vertsOut, offset, 0, cx0, top0, right0, cy0);

         writeVertexPair(vertsOut, offset, 0, 2, (float) edge, top0);
         writeVertexPair(vertsOut, offset, 0, 1, (float) edge, top0);
         return 1;
      } else {
         return 4;
      }
   }

   // Write full quad at given index
   private static void writeQuad(float[] verts, int offset, int quadIndex, float x0, float y0, float x1, float y1) {
      int o = (quadIndex * 20) + offset;

      verts[o + 0] = x0;
      verts[o + 1] = y0;
      verts[o + 5] = x1;
      verts[o + 6] = y0;
      verts[o + 10] = x1;
      verts[o + 11] = y1;
      verts[o + 15] = x0;
      verts[o + 16] = y1;
   }

   // Set the position of one vertex of the given quad.
   private static void writeVertexPair(float[] verts, int offset, int startQuad, int endQuad,
                                       float x, float y) {
      int i = (startQuad * 20) + (endQuad * 5) + offset;
      verts[i + 0] = x;
      verts[i + 1] = y;
   }

   // Buld interpolated mesh vertices to convey an arc graphic with given parameters.
   public static int buildArcVerticesReversed(float[] vertsOut, int offset, double left, double top, double right, double bottom, double progress) {
      double cx = (left + right) * 0.5;
      double cy = (top + bottom) * 0.5;
      double w = Math.abs(right - left);
      double h = Math.abs(bottom - top);
      double hw = 0.5 * w;
      double hh = 0.5 * h;

      // Normalize progress, then convert to angle on a 2 PI scale.
      if (progress > 1.0) {
         progress = 1.0;
      } else if (progress < 0.0) {
         progress = 0.0;
      }

      double alpha = 2.0 * Math.PI * (1.0 - progress);

      // Angle between the vertical and the rectangle's corners.
      double topAngle = Math.atan2(w, h);
      final double HALF_PI = Math.PI * 0.5;

      // Angle from the top to a bottom corner.
      double rightAngle = HALF_PI + (HALF_PI - topAngle);

      // Find where the arc ends to figure out which vertices to include.
      double edge;
      float cx0 = (float) cx, cy0 = (float) cy;
      float left0 = (float) left, top0 = (float) top;
      float right0 = (float) right, bottom0 = (float) bottom;

      if (alpha <= topAngle) {
         // Arc ends in top-right section of ellipse, at the top
         edge = cx + (Math.tan(alpha) * hh);
         // Top-right quad at full.
         writeQuad(vertsOut, offset, 0, cx0, top0, right0, cy0);

         // Bottom-right quad at full.
         writeQuad(vertsOut, offset, 1, cx0, cy0, right0, bottom0);

         // bottom-left quad at full.
         writeQuad(vertsOut, offset, 2, left0, cy0, cx0, bottom0);

         // Top-left quad at full.
         writeQuad(vertsOut, offset, 3, left0, top0, cx0, cy0);

         // Place new top-left vertex.
         writeVertexPair(vertsOut, offset, 0, 0, (float) edge, top0);

         return 4;
      } else if (alpha > topAngle && alpha <= HALF_PI) {
         // Arc ends in top-right quadrant, at the right.
         edge = cy - (Math.tan(HALF_PI - alpha) * hw);
         // top-right quad at full.
         writeQuad(vertsOut, offset, 0, cx0, top0, right0, cy0);

         // Bottom-right quad at full.
         writeQuad(vertsOut, offset, 1, cx0, cy0, right0, bottom0);

         // bottom-left quad at full.
         writeQuad(vertsOut, offset, 2, left0, cy0, cx0, bottom0);

         // Top-left quad at full.
         writeQuad(vertsOut, offset, 3, left0, top0, cx0, cy0);

         // Move the top vertices of the top-right quad onto the right edge.
         writeVertexPair(vertsOut, offset, 0, 0, right0, (float) edge);
         writeVertexPair(vertsOut, offset, 0, 1, right0, (float) edge);

         return 4;

      } else if (alpha > HALF_PI && alpha <= rightAngle) {
         // Arc ends in bottom-right quadrant, at the right.
         edge = cy + (Math.tan(alpha - HALF_PI) * hw);

         // Bottom-right quad at full.
         writeQuad(vertsOut, offset, 0, cx0, cy0, right0, bottom0);

         // bottom-left quad at full.
         writeQuad(vertsOut, offset, 1, left0, cy0, cx0, bottom0);

         // Top-left quad at full.
         writeQuad(vertsOut, offset, 2, left0, top0, cx0, cy0);

         // Place new top-right vertex of the bottom-right quad.
         writeVertexPair(vertsOut, offset, 0, 1, right0, (float) edge);
         return 3;
      } else if (alpha > rightAngle && alpha <= Math.PI) {
         // Arc ends in bottom-right quadrant, at the bottom
         edge = cx + (Math.tan(Math.PI - alpha) * hh);

         // Bottom-right quad at full.
         writeQuad(vertsOut, offset, 0, cx0, cy0, right0, bottom0);

         // bottom-left quad at full.
         writeQuad(vertsOut, offset, 1, left0, cy0, cx0, bottom0);

         // Top-left quad at full.
         writeQuad(vertsOut, offset, 2, left0, top0, cx0, cy0);

         // Move the right vertices of the bottom-right quad onto the bottom edge.
         writeVertexPair(vertsOut, offset, 0, 1, (float) edge, bottom0);

         writeVertexPair(vertsOut, offset, 0, 2, (float) edge, bottom0);
         return 3;
      } else if (alpha > Math.PI && alpha <= Math.PI + topAngle) {
         // Arc ends in bottom-left quadrant, at the bottom
         edge = cx - (Math.tan(alpha - Math.PI) * hh);

         writeQuad(vertsOut, offset, 0, left0, cy0, cx0, bottom0);

         writeQuad(vertsOut, offset, 1, left0, top0, cx0, cy0);

         writeVertexPair(vertsOut, offset, 0, 2, (float) edge, bottom0);
         return 2;
      } else if (alpha > Math.PI + topAngle && alpha <= 3.0 * HALF_PI) {
         // Arc ends in bottom-left quadrant, at the left.
         edge = cy + (Math.tan(3.0 * HALF_PI - alpha) * hw);

         writeQuad(vertsOut, offset, 0, left0, cy0, cx0, bottom0);

         writeQuad(vertsOut, offset, 1, left0, top0, cx0, cy0);

         writeVertexPair(vertsOut, offset, 0, 2, left0, (float) edge);
         writeVertexPair(vertsOut, offset, 0, 3, left0, (float) edge);

         return 2;
      } else if (alpha > 3.0 * HALF_PI && alpha <= (HALF_PI - topAngle) + 3.0 * HALF_PI) {
         // Arc ends in top-left quadrant, at the left.
         edge = cy - (Math.tan(alpha - 3.0 * HALF_PI) * hw);

         writeQuad(vertsOut, offset, 0, left0, top0, cx0, cy0);

         writeVertexPair(vertsOut, offset, 0, 3, left0, (float) edge);
         return 1;
      } else if (alpha > (HALF_PI - topAngle) + 3.0 * HALF_PI && alpha <= 2.0 * Math.PI) {
         // Arc ends in top-left quadrant, at the top.
         edge = cx - (Math.tan((2.0 * Math.PI) - alpha) * hh);

         writeQuad(vertsOut, offset, 0, left0, top0, cx0, cy0);

         writeVertexPair(vertsOut, offset, 0, 3, (float) edge, top0);
         writeVertexPair(vertsOut, offset, 0, 0, (float) edge, top0);
         return 1;
      } else {
         return 4;
      }
   }
}
