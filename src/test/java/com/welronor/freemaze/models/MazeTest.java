/*
 * Tests Maze, whose my_maze grid is indexed [x][y] and, as these tests read it, holds wall bits
 * per cell: 1 toward y+1, 8 toward y-1, 4 toward x+1 and 2 toward x-1, so 15 is a cell with all
 * four walls. The tests check the seed and rows printed on construction, that the carved interior
 * forms one tree whose walls agree from both sides, that the border keeps fixed values, and that a
 * seed fixes the layout.
 */
package com.welronor.freemaze.models;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.Test;

public class MazeTest {

	private static Maze build(int w, int h, long seed) {
		PrintStream out = System.out;
		// Silences the printout, and finally restores System.out even if the constructor throws.
		System.setOut(new PrintStream(new ByteArrayOutputStream()));
		try {
			return new Maze(w, h, seed);
		} finally {
			System.setOut(out);
		}
	}

	/**
	 * True only off the one-cell border; for width 17, x runs 1 to 15.
	 */
	private static boolean interior(Maze m, int x, int y) {
		return x > 0 && y > 0 && x < m.width - 1 && y < m.height - 1;
	}

	@Test
	public void seededMazeIsPrintedToStandardOutput() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			new Maze(5, 15, 1948444875);
		} finally {
			System.setOut(out);
		}
		String[] lines = printed.toString().split("\n");
		assertEquals("1948444875", lines[0]);
		// One line per row, two characters per cell.
		assertEquals(1 + 15, lines.length);
		assertEquals(10, lines[1].length());
	}

	@Test
	public void everyInteriorCellIsVisitedAndEveryWallAgreesOnBothSides() {
		Maze m = build(17, 9, 0x16C11D63);
		// For 17 by 9, the 15 by 7 interior has 105 cells, so a tree joining them all has 104
		// openings.
		int openings = 0;
		for (int x = 0; x < m.width; x++) {
			for (int y = 0; y < m.height; y++) {
				int cell = m.my_maze[x][y];
				if (interior(m, x, y)) {
					assertNotEquals("cell " + x + "," + y + " not visited", 15, cell);
				}
				// Each shared wall is checked once, from its lower side, and only when one of the
				// pair is interior: corner (0,0) holds 1 while (0,1) holds 4, which disagree.
				if (y + 1 < m.height && (interior(m, x, y) || interior(m, x, y + 1))) {
					boolean up = (cell & 1) == 0;
					assertEquals("wall above " + x + "," + y, up, (m.my_maze[x][y + 1] & 8) == 0);
					if (up) openings++;
				}
				if (x + 1 < m.width && (interior(m, x, y) || interior(m, x + 1, y))) {
					boolean right = (cell & 4) == 0;
					assertEquals("wall right of " + x + "," + y, right, (m.my_maze[x + 1][y] & 2) == 0);
					if (right) openings++;
				}
			}
		}
		// A depth-first walk opens exactly one wall per cell it reaches after the first.
		assertEquals((m.width - 2) * (m.height - 2) - 1, openings);
	}

	@Test
	public void borderCellsKeepTheValuesTheyWereSet() {
		Maze m = build(10, 13, -1722745662);
		for (int x = 0; x < m.width; x++) {
			assertEquals(1, m.my_maze[x][0]);
			assertEquals(8, m.my_maze[x][m.height - 1]);
		}
		// Rows 0 and height-1 already cover the corners, which hold 1 or 8, so this loop skips
		// them.
		for (int y = 1; y < m.height - 1; y++) {
			assertEquals(4, m.my_maze[0][y]);
			assertEquals(2, m.my_maze[m.width - 1][y]);
		}
	}

	@Test
	public void theSameSeedGivesTheSameMaze() {
		Maze a = build(16, 8, -2102738842);
		Maze b = build(16, 8, -2102738842);
		Maze c = build(16, 8, 646025586);
		// A third seed must differ somewhere, so the test fails if the seed is ignored.
		boolean differs = false;
		for (int x = 0; x < a.width; x++) {
			assertArrayEquals(a.my_maze[x], b.my_maze[x]);
			differs |= !Arrays.equals(a.my_maze[x], c.my_maze[x]);
		}
		assertTrue(differs);
	}
}
