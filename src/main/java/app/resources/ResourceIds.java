/*
 * Supplies fixed int data to other code: index constants, each set from a literal, and int arrays
 * of attribute identifiers, all public static final, with no methods. Each array lists its values
 * in ascending order, and the values fall in two bands: one just above 16.8 million and one just
 * above 2.13 billion. Since the order is ascending, any lower-band values always come first. A
 * caller reads array[index], so an index constant is only meaningful against the array it was made
 * for and must stay below that array's length. Nothing here changes after class initialization.
 */
package app.resources;

// Styleable attribute arrays and the index constants into them.
public final class ResourceIds {

	/**
	 * Each index is a static final int set from a literal, so javac copies its value into every
	 * class that reads it. After changing a number here, recompile those readers as well, or they
	 * keep using the old value. Equal values, such as the 4 here and on the next line, do not
	 * clash: each index is read against its own array and only has to be below that array's
	 * length.
	 */
	public static final int attrIndexUpperA2 = 1;
	public static final int attrIndexUpperA3 = 4;
	public static final int attrIndexUpperA4 = 4;
	public static final int attrIndexUpperA5 = 1;
	public static final int attrIndexUpperA6 = 2;
	public static final int attrIndexUpperA7 = 8;
	/**
	 * A value of 44 is in range only for an array with at least 45 entries. Against attrSetA,
	 * which holds 29 entries (indices 0 to 28), it would throw ArrayIndexOutOfBoundsException.
	 */
	public static final int attrIndexUpperA8 = 44;
	/**
	 * Index 0 picks the first element. It is out of range only for a zero-length array, such as
	 * attrSetEmpty or attrSetY below.
	 */
	public static final int attrIndexUpperB1 = 0;
	public static final int attrIndexUpperB2 = 2;
	public static final int attrIndexUpperB3 = 5;
	public static final int attrIndexUpperB4 = 5;
	public static final int attrIndexUpperB5 = 2;
	public static final int attrIndexUpperB6 = 3;
	public static final int attrIndexUpperB7 = 9;
	public static final int attrIndexUpperB8 = 45;
	public static final int attrIndexUpperC1 = 1;
	public static final int attrIndexUpperC2 = 3;
	public static final int attrIndexUpperC4 = 6;
	public static final int attrIndexUpperC5 = 3;
	public static final int attrIndexUpperC6 = 4;
	public static final int attrIndexUpperC7 = 10;
	public static final int attrIndexUpperC8 = 46;
	/**
	 * The upper-case names ending in 3 rise by one from D3 (0) through T3 (16), in name order. An
	 * array read with T3 needs at least 17 entries.
	 */
	public static final int attrIndexUpperD0 = 3;
	public static final int attrIndexUpperD2 = 4;
	public static final int attrIndexUpperD3 = 0;
	public static final int attrIndexUpperD4 = 7;
	public static final int attrIndexUpperD5 = 4;
	public static final int attrIndexUpperD6 = 5;
	public static final int attrIndexUpperD7 = 12;
	public static final int attrIndexUpperD8 = 47;
	public static final int attrIndexUpperE1 = 0;
	public static final int attrIndexUpperE2 = 5;
	public static final int attrIndexUpperE3 = 1;
	public static final int attrIndexUpperE4 = 11;
	public static final int attrIndexUpperE6 = 6;
	public static final int attrIndexUpperE7 = 14;
	public static final int attrIndexUpperE8 = 48;
	/**
	 * The single-letter upper-case names F through Q take 0 to 11 in name order. An array read
	 * with Q therefore needs at least 12 entries.
	 */
	public static final int attrIndexUpperF = 0;
	public static final int attrIndexUpperF1 = 1;
	public static final int attrIndexUpperF2 = 6;
	public static final int attrIndexUpperF3 = 2;
	public static final int attrIndexUpperF4 = 12;
	public static final int attrIndexUpperF5 = 0;
	public static final int attrIndexUpperF6 = 7;
	public static final int attrIndexUpperF8 = 49;
	public static final int attrIndexUpperG = 1;
	/**
	 * From G0 (0) to Z0 (19), the upper-case names ending in 0 count up by one per letter. Read
	 * with Z0, an array needs at least 20 entries.
	 */
	public static final int attrIndexUpperG0 = 0;
	public static final int attrIndexUpperG1 = 2;
	public static final int attrIndexUpperG2 = 7;
	public static final int attrIndexUpperG3 = 3;
	public static final int attrIndexUpperG5 = 1;
	public static final int attrIndexUpperG6 = 8;
	public static final int attrIndexUpperG7 = 0;
	public static final int attrIndexUpperG8 = 50;
	public static final int attrIndexUpperH = 2;
	public static final int attrIndexUpperH0 = 1;
	public static final int attrIndexUpperH2 = 8;
	public static final int attrIndexUpperH3 = 4;
	public static final int attrIndexUpperH4 = 0;
	public static final int attrIndexUpperH5 = 2;
	public static final int attrIndexUpperH6 = 9;
	public static final int attrIndexUpperH8 = 51;
	public static final int attrIndexUpperI = 3;
	public static final int attrIndexUpperI0 = 2;
	public static final int attrIndexUpperI1 = 0;
	public static final int attrIndexUpperI2 = 9;
	public static final int attrIndexUpperI3 = 5;
	public static final int attrIndexUpperI4 = 1;
	public static final int attrIndexUpperI5 = 3;
	public static final int attrIndexUpperI7 = 0;
	public static final int attrIndexUpperI8 = 52;
	public static final int attrIndexUpperJ = 4;
	public static final int attrIndexUpperJ0 = 3;
	public static final int attrIndexUpperJ1 = 1;
	public static final int attrIndexUpperJ2 = 10;
	public static final int attrIndexUpperJ3 = 6;
	public static final int attrIndexUpperJ4 = 2;
	public static final int attrIndexUpperJ5 = 4;
	public static final int attrIndexUpperJ7 = 1;
	public static final int attrIndexUpperJ8 = 53;
	public static final int attrIndexUpperK = 5;
	public static final int attrIndexUpperK0 = 4;
	public static final int attrIndexUpperK1 = 2;
	public static final int attrIndexUpperK2 = 11;
	public static final int attrIndexUpperK3 = 7;
	public static final int attrIndexUpperK4 = 3;
	public static final int attrIndexUpperK5 = 5;
	public static final int attrIndexUpperK7 = 2;
	public static final int attrIndexUpperK8 = 54;
	public static final int attrIndexUpperL = 6;
	public static final int attrIndexUpperL0 = 5;
	public static final int attrIndexUpperL1 = 3;
	public static final int attrIndexUpperL2 = 12;
	public static final int attrIndexUpperL3 = 8;
	public static final int attrIndexUpperL4 = 4;
	public static final int attrIndexUpperL5 = 6;
	public static final int attrIndexUpperL7 = 3;
	public static final int attrIndexUpperL8 = 55;
	public static final int attrIndexUpperM = 7;
	public static final int attrIndexUpperM0 = 6;
	public static final int attrIndexUpperM1 = 4;
	public static final int attrIndexUpperM2 = 15;
	public static final int attrIndexUpperM3 = 9;
	public static final int attrIndexUpperM4 = 6;
	public static final int attrIndexUpperM5 = 7;
	public static final int attrIndexUpperM7 = 4;
	public static final int attrIndexUpperM8 = 56;
	public static final int attrIndexUpperN = 8;
	public static final int attrIndexUpperN0 = 7;
	public static final int attrIndexUpperN1 = 5;
	public static final int attrIndexUpperN2 = 16;
	public static final int attrIndexUpperN3 = 10;
	public static final int attrIndexUpperN4 = 7;
	public static final int attrIndexUpperN5 = 8;
	public static final int attrIndexUpperN7 = 5;
	/**
	 * The names ending in 8 climb by one per letter from lowercase A8 (18) to uppercase M8 (56).
	 * This one continues the climb at 59 and goes on to U8 at 66, the largest index in the class.
	 */
	public static final int attrIndexUpperN8 = 59;
	public static final int attrIndexUpperO = 9;
	public static final int attrIndexUpperO0 = 8;
	public static final int attrIndexUpperO1 = 6;
	public static final int attrIndexUpperO3 = 11;
	public static final int attrIndexUpperO4 = 8;
	public static final int attrIndexUpperO5 = 9;
	public static final int attrIndexUpperO7 = 6;
	public static final int attrIndexUpperO8 = 60;
	public static final int attrIndexUpperP = 10;
	public static final int attrIndexUpperP0 = 9;
	public static final int attrIndexUpperP1 = 7;
	public static final int attrIndexUpperP2 = 0;
	public static final int attrIndexUpperP3 = 12;
	public static final int attrIndexUpperP4 = 9;
	public static final int attrIndexUpperP5 = 10;
	public static final int attrIndexUpperP7 = 7;
	public static final int attrIndexUpperP8 = 61;
	public static final int attrIndexUpperQ = 11;
	public static final int attrIndexUpperQ0 = 10;
	public static final int attrIndexUpperQ1 = 8;
	public static final int attrIndexUpperQ3 = 13;
	public static final int attrIndexUpperQ4 = 10;
	public static final int attrIndexUpperQ5 = 11;
	public static final int attrIndexUpperQ7 = 8;
	public static final int attrIndexUpperQ8 = 62;
	public static final int attrIndexUpperR0 = 11;
	public static final int attrIndexUpperR1 = 9;
	public static final int attrIndexUpperR3 = 14;
	public static final int attrIndexUpperR5 = 12;
	/**
	 * The upper-case names ending in 6 restart here, running R6 through Z6 as 0 to 8. Earlier, A6
	 * through H6 held 2 to 9. The same suffix does not mean the same array or the same base.
	 */
	public static final int attrIndexUpperR6 = 0;
	public static final int attrIndexUpperR7 = 9;
	public static final int attrIndexUpperR8 = 63;
	/**
	 * The second single-letter run goes S through Z, numbered 1 to 8 in name order, so it never
	 * uses 0.
	 */
	public static final int attrIndexUpperS = 1;
	public static final int attrIndexUpperS0 = 12;
	public static final int attrIndexUpperS1 = 10;
	public static final int attrIndexUpperS3 = 15;
	public static final int attrIndexUpperS5 = 13;
	public static final int attrIndexUpperS6 = 1;
	public static final int attrIndexUpperS7 = 10;
	public static final int attrIndexUpperS8 = 64;
	public static final int attrIndexUpperT = 2;
	public static final int attrIndexUpperT0 = 13;
	public static final int attrIndexUpperT1 = 11;
	public static final int attrIndexUpperT3 = 16;
	public static final int attrIndexUpperT6 = 2;
	public static final int attrIndexUpperT7 = 11;
	public static final int attrIndexUpperT8 = 65;
	public static final int attrIndexUpperU = 3;
	public static final int attrIndexUpperU0 = 14;
	public static final int attrIndexUpperU1 = 12;
	public static final int attrIndexUpperU2 = 0;
	/**
	 * U3 through W3 take 19 to 21 rather than following T3's 16 directly. Y3 and Z3 then start
	 * again at 0 and 1.
	 */
	public static final int attrIndexUpperU3 = 19;
	public static final int attrIndexUpperU4 = 0;
	public static final int attrIndexUpperU6 = 3;
	public static final int attrIndexUpperU7 = 12;
	public static final int attrIndexUpperU8 = 66;
	public static final int attrIndexUpperV = 4;
	public static final int attrIndexUpperV0 = 15;
	public static final int attrIndexUpperV1 = 13;
	public static final int attrIndexUpperV2 = 1;
	public static final int attrIndexUpperV3 = 20;
	public static final int attrIndexUpperV4 = 1;
	public static final int attrIndexUpperV6 = 4;
	public static final int attrIndexUpperV7 = 13;
	public static final int attrIndexUpperW = 5;
	public static final int attrIndexUpperW0 = 16;
	public static final int attrIndexUpperW1 = 14;
	public static final int attrIndexUpperW2 = 2;
	public static final int attrIndexUpperW3 = 21;
	public static final int attrIndexUpperW6 = 5;
	public static final int attrIndexUpperW7 = 14;
	/**
	 * This name ends in 8 like the run that climbs to 66, yet it starts over at 0. X8 and Y8
	 * follow with 1 and 2, so these three cannot index the same array as that climbing run at the
	 * same positions.
	 */
	public static final int attrIndexUpperW8 = 0;
	public static final int attrIndexUpperX = 6;
	public static final int attrIndexUpperX0 = 17;
	public static final int attrIndexUpperX1 = 15;
	public static final int attrIndexUpperX4 = 0;
	public static final int attrIndexUpperX6 = 6;
	public static final int attrIndexUpperX7 = 15;
	public static final int attrIndexUpperX8 = 1;
	public static final int attrIndexUpperY = 7;
	public static final int attrIndexUpperY0 = 18;
	public static final int attrIndexUpperY1 = 16;
	public static final int attrIndexUpperY3 = 0;
	public static final int attrIndexUpperY4 = 1;
	public static final int attrIndexUpperY6 = 7;
	public static final int attrIndexUpperY7 = 16;
	public static final int attrIndexUpperY8 = 2;
	public static final int attrIndexUpperZ = 8;
	public static final int attrIndexUpperZ0 = 19;
	public static final int attrIndexUpperZ1 = 17;
	public static final int attrIndexUpperZ3 = 1;
	public static final int attrIndexUpperZ6 = 8;
	public static final int attrIndexUpperZ7 = 17;
	/**
	 * Constants with lower-case letters in their names follow. Lower-case A1 through R1 rise from
	 * 20 to 37 by one per letter.
	 */
	public static final int attrIndexLowerA1 = 20;
	public static final int attrIndexLowerA2 = 18;
	public static final int attrIndexLowerA4 = 2;
	public static final int attrIndexLowerA7 = 9;
	public static final int attrIndexLowerA8 = 18;
	public static final int attrIndexLowerB1 = 21;
	public static final int attrIndexLowerB2 = 19;
	public static final int attrIndexLowerB5 = 0;
	public static final int attrIndexLowerB6 = 0;
	public static final int attrIndexLowerB7 = 10;
	public static final int attrIndexLowerB8 = 19;
	public static final int attrIndexLowerC0 = 0;
	public static final int attrIndexLowerC1 = 22;
	public static final int attrIndexLowerC2 = 20;
	public static final int attrIndexLowerC4 = 1;
	public static final int attrIndexLowerC5 = 1;
	public static final int attrIndexLowerC7 = 11;
	public static final int attrIndexLowerC8 = 20;
	public static final int attrIndexLowerD0 = 1;
	public static final int attrIndexLowerD1 = 23;
	public static final int attrIndexLowerD2 = 21;
	public static final int attrIndexLowerD4 = 2;
	public static final int attrIndexLowerD5 = 2;
	public static final int attrIndexLowerD7 = 12;
	public static final int attrIndexLowerD8 = 21;
	public static final int attrIndexLowerE1 = 24;
	public static final int attrIndexLowerE2 = 22;
	public static final int attrIndexLowerE4 = 3;
	public static final int attrIndexLowerE7 = 13;
	public static final int attrIndexLowerE8 = 22;
	public static final int attrIndexLowerF0 = 0;
	public static final int attrIndexLowerF1 = 25;
	public static final int attrIndexLowerF2 = 23;
	public static final int attrIndexLowerF4 = 4;
	public static final int attrIndexLowerF5 = 0;
	public static final int attrIndexLowerF7 = 14;
	public static final int attrIndexLowerF8 = 23;
	public static final int attrIndexLowerG0 = 1;
	public static final int attrIndexLowerG1 = 26;
	public static final int attrIndexLowerG4 = 6;
	public static final int attrIndexLowerG5 = 1;
	public static final int attrIndexLowerG7 = 15;
	public static final int attrIndexLowerG8 = 24;
	public static final int attrIndexLowerH0 = 2;
	public static final int attrIndexLowerH1 = 27;
	public static final int attrIndexLowerH2 = 0;
	public static final int attrIndexLowerH4 = 7;
	public static final int attrIndexLowerH5 = 2;
	public static final int attrIndexLowerH6 = 0;
	public static final int attrIndexLowerH7 = 16;
	public static final int attrIndexLowerH8 = 25;
	public static final int attrIndexLowerI0 = 3;
	public static final int attrIndexLowerI1 = 28;
	public static final int attrIndexLowerI2 = 1;
	public static final int attrIndexLowerI4 = 8;
	public static final int attrIndexLowerI7 = 17;
	public static final int attrIndexLowerI8 = 26;
	public static final int attrIndexLowerJ0 = 4;
	public static final int attrIndexLowerJ1 = 29;
	public static final int attrIndexLowerJ4 = 9;
	public static final int attrIndexLowerJ7 = 18;
	public static final int attrIndexLowerJ8 = 27;
	public static final int attrIndexLowerK0 = 5;
	public static final int attrIndexLowerK1 = 30;
	public static final int attrIndexLowerK5 = 0;
	public static final int attrIndexLowerK6 = 0;
	public static final int attrIndexLowerK7 = 19;
	public static final int attrIndexLowerK8 = 28;
	/**
	 * The single-letter lower-case names L through S take 0 to 7 in name order.
	 */
	public static final int attrIndexLowerL = 0;
	public static final int attrIndexLowerL0 = 6;
	public static final int attrIndexLowerL1 = 31;
	public static final int attrIndexLowerL4 = 0;
	public static final int attrIndexLowerL5 = 1;
	public static final int attrIndexLowerL6 = 1;
	public static final int attrIndexLowerL7 = 20;
	public static final int attrIndexLowerL8 = 29;
	public static final int attrIndexLowerM = 1;
	public static final int attrIndexLowerM0 = 7;
	public static final int attrIndexLowerM1 = 32;
	public static final int attrIndexLowerM3 = 0;
	public static final int attrIndexLowerM4 = 1;
	public static final int attrIndexLowerM5 = 2;
	public static final int attrIndexLowerM6 = 2;
	public static final int attrIndexLowerM7 = 21;
	public static final int attrIndexLowerM8 = 30;
	public static final int attrIndexLowerN = 2;
	public static final int attrIndexLowerN0 = 8;
	public static final int attrIndexLowerN1 = 33;
	public static final int attrIndexLowerN3 = 1;
	public static final int attrIndexLowerN4 = 2;
	public static final int attrIndexLowerN5 = 3;
	public static final int attrIndexLowerN6 = 3;
	public static final int attrIndexLowerN7 = 22;
	public static final int attrIndexLowerN8 = 31;
	public static final int attrIndexLowerO = 3;
	public static final int attrIndexLowerO0 = 9;
	public static final int attrIndexLowerO1 = 34;
	public static final int attrIndexLowerO4 = 3;
	public static final int attrIndexLowerO5 = 4;
	public static final int attrIndexLowerO6 = 4;
	public static final int attrIndexLowerO7 = 23;
	public static final int attrIndexLowerO8 = 32;
	public static final int attrIndexLowerP = 4;
	public static final int attrIndexLowerP0 = 10;
	public static final int attrIndexLowerP1 = 35;
	public static final int attrIndexLowerP4 = 4;
	public static final int attrIndexLowerP6 = 5;
	public static final int attrIndexLowerP7 = 24;
	public static final int attrIndexLowerP8 = 33;
	public static final int attrIndexLowerQ = 5;
	public static final int attrIndexLowerQ0 = 11;
	public static final int attrIndexLowerQ1 = 36;
	public static final int attrIndexLowerQ3 = 0;
	public static final int attrIndexLowerQ4 = 5;
	public static final int attrIndexLowerQ6 = 6;
	public static final int attrIndexLowerQ7 = 25;
	public static final int attrIndexLowerQ8 = 34;
	public static final int attrIndexLowerR = 6;
	public static final int attrIndexLowerR0 = 12;
	public static final int attrIndexLowerR1 = 37;
	public static final int attrIndexLowerR3 = 1;
	public static final int attrIndexLowerR4 = 6;
	public static final int attrIndexLowerR6 = 7;
	public static final int attrIndexLowerR8 = 35;
	public static final int attrIndexLowerS = 7;
	public static final int attrIndexLowerS0 = 13;
	/**
	 * S1 jumps to 39 after R1's 37, and T1 and U1 continue at 40 and 41. X1 through Z1 later start
	 * over at 0.
	 */
	public static final int attrIndexLowerS1 = 39;
	public static final int attrIndexLowerS3 = 2;
	public static final int attrIndexLowerS4 = 7;
	public static final int attrIndexLowerS6 = 8;
	public static final int attrIndexLowerS7 = 0;
	public static final int attrIndexLowerS8 = 36;
	public static final int attrIndexLowerT0 = 14;
	public static final int attrIndexLowerT1 = 40;
	public static final int attrIndexLowerT3 = 3;
	public static final int attrIndexLowerT4 = 8;
	public static final int attrIndexLowerT6 = 9;
	public static final int attrIndexLowerT7 = 1;
	public static final int attrIndexLowerT8 = 37;
	public static final int attrIndexLowerU0 = 15;
	public static final int attrIndexLowerU1 = 41;
	public static final int attrIndexLowerU4 = 9;
	public static final int attrIndexLowerU7 = 2;
	public static final int attrIndexLowerU8 = 38;
	/**
	 * V, W and X restart at 0, 1 and 2, apart from the L-to-S run above.
	 */
	public static final int attrIndexLowerV = 0;
	public static final int attrIndexLowerV0 = 16;
	public static final int attrIndexLowerV7 = 3;
	public static final int attrIndexLowerV8 = 39;
	public static final int attrIndexLowerW = 1;
	public static final int attrIndexLowerW0 = 17;
	public static final int attrIndexLowerW2 = 0;
	public static final int attrIndexLowerW3 = 0;
	public static final int attrIndexLowerW4 = 0;
	public static final int attrIndexLowerW7 = 4;
	public static final int attrIndexLowerW8 = 40;
	public static final int attrIndexLowerX = 2;
	public static final int attrIndexLowerX0 = 18;
	public static final int attrIndexLowerX1 = 0;
	public static final int attrIndexLowerX2 = 1;
	public static final int attrIndexLowerX3 = 1;
	public static final int attrIndexLowerX4 = 1;
	public static final int attrIndexLowerX7 = 5;
	public static final int attrIndexLowerX8 = 41;
	public static final int attrIndexLowerY0 = 19;
	public static final int attrIndexLowerY1 = 1;
	public static final int attrIndexLowerY3 = 2;
	public static final int attrIndexLowerY4 = 2;
	public static final int attrIndexLowerY6 = 0;
	public static final int attrIndexLowerY7 = 6;
	public static final int attrIndexLowerY8 = 42;
	public static final int attrIndexLowerZ0 = 20;
	public static final int attrIndexLowerZ1 = 2;
	public static final int attrIndexLowerZ2 = 0;
	public static final int attrIndexLowerZ3 = 3;
	public static final int attrIndexLowerZ4 = 3;
	public static final int attrIndexLowerZ5 = 0;
	public static final int attrIndexLowerZ6 = 1;
	public static final int attrIndexLowerZ7 = 7;
	/**
	 * At 43 this is the last lower-case value ending in 8, and upper-case A8 goes on from 44.
	 * Together they cover every number from 18 through 56 with no repeats.
	 */
	public static final int attrIndexLowerZ8 = 43;
	/**
	 * The 29 entries here are indices 0 to 28, all in the upper band. Position 12 holds
	 * 2130969041, which is also the only entry of attrSetT2. Positions 3 to 8 hold the same six
	 * values that attrSetUpperZ8 holds at positions 5 to 10, so an index into one array cannot be
	 * reused on the other. Because the field is final only as a reference, every reader shares
	 * these elements; a write to one element would be seen by all of them.
	 */
	public static final int[] attrSetA = {2130968665, 2130968676, 2130968677, 2130968905, 2130968906, 2130968907,
			2130968908, 2130968909, 2130968910, 2130968969, 2130969001, 2130969002, 2130969041, 2130969185,
			2130969192, 2130969198, 2130969199, 2130969203, 2130969229, 2130969254, 2130969400, 2130969574,
			2130969631, 2130969639, 2130969640, 2130970110, 2130970114, 2130970263, 2130970277};
	/**
	 * This single-element array has only index 0 in range. Its one value, 16842931, is also the
	 * first entry of attrSetK3, attrSetQ2 and attrSetUpperU5.
	 */
	public static final int[] attrSetB = {16842931};
	public static final int[] attrSetC = {16843071};
	/**
	 * Its length is 0, so a loop over it runs zero times and any index at all throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final int[] attrSetEmpty = {};
	/**
	 * There are six upper-band entries. The first two match attrSetA's positions 0 and 1; the last
	 * two match attrSetA's positions 26 and 28.
	 */
	public static final int[] attrSetE = {2130968665, 2130968676, 2130968841, 2130969185, 2130970114, 2130970277};
	/**
	 * Two entries, so the only valid indices are 0 and 1.
	 */
	public static final int[] attrSetF = {2130969080, 2130969235};
	/**
	 * One lower-band value sits at index 0, followed by seven upper-band values at indices 1 to 7.
	 */
	public static final int[] attrSetG = {16842994, 2130968740, 2130968743, 2130969386, 2130969387, 2130969568,
			2130970039, 2130970046};
	/**
	 * The six values here are identical to attrSetUpperK6, but the two are separate array objects:
	 * == between them is false, while Arrays.equals is true.
	 */
	public static final int[] attrSetH = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
	/**
	 * The last entry, 16843161, is also the first entry of attrSetJ and the only entry of
	 * attrSetUpperL6, at a different index in each.
	 */
	public static final int[] attrSetI = {16842960, 16843161};
	public static final int[] attrSetJ = {16843161, 16843849, 16843850, 16843851};
	/**
	 * Because the order is ascending, the three lower-band values fill indices 0 to 2 and the five
	 * upper-band values fill 3 to 7.
	 */
	public static final int[] attrSetK = {16842964, 16843919, 16844096, 2130969041, 2130969081, 2130969376,
			2130969377, 2130970092};
	/**
	 * Four consecutive-looking upper-band values, at indices 0 to 3. attrSetU on the next line has
	 * three, at 0 to 2.
	 */
	public static final int[] attrSetT = {2130970083, 2130970084, 2130970088, 2130970089};
	public static final int[] attrSetU = {2130969369, 2130969370, 2130969371};
	/**
	 * This one is also empty, yet it is a separate object from attrSetEmpty: identity checks tell
	 * them apart, while Arrays.equals treats them as equal.
	 */
	public static final int[] attrSetY = {};
	/**
	 * One lower-band value at index 0, then three upper-band values at 1 to 3.
	 */
	public static final int[] attrSetZ = {16843033, 2130970073, 2130970261, 2130970262};
	/**
	 * Index 0 holds 16843074, which also appears in attrSetUpperN6 at index 2.
	 */
	public static final int[] attrSetUpperA = {16843074, 2130970257, 2130970258, 2130970259};
	/**
	 * All seven values are in the lower band, at indices 0 to 6.
	 */
	public static final int[] attrSetUpperB = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666,
			16843667};
	/**
	 * There are 22 entries, at indices 0 to 21. Positions 16, 17, 20 and 21 hold the four
	 * upper-band values that close attrSetR7, where they sit at 12 to 15.
	 */
	public static final int[] attrSetUpperC = {16842804, 2130968657, 2130968658, 2130968659, 2130968660,
			2130968661, 2130969021, 2130969022, 2130969024, 2130969025, 2130969027, 2130969028, 2130969029,
			2130969030, 2130969045, 2130969114, 2130969156, 2130969165, 2130969284, 2130969379, 2130970161,
			2130970220};
	/**
	 * There are 127 entries, so indices run 0 to 126. Only indices 0 and 1 are in the lower band,
	 * so an upper-band value that is the k-th upper-band entry here sits at index k+2. The largest
	 * index constant, 66, is in range here.
	 */
	public static final int[] attrSetUpperD = {16842839, 16842926, 2130968587, 2130968588, 2130968589, 2130968590,
			2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598,
			2130968599, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607,
			2130968608, 2130968609, 2130968610, 2130968611, 2130968612, 2130968613, 2130968614, 2130968615,
			2130968616, 2130968617, 2130968618, 2130968619, 2130968624, 2130968628, 2130968629, 2130968630,
			2130968631, 2130968656, 2130968712, 2130968732, 2130968733, 2130968734, 2130968735, 2130968736,
			2130968745, 2130968746, 2130968785, 2130968796, 2130968854, 2130968855, 2130968856, 2130968858,
			2130968859, 2130968860, 2130968861, 2130968879, 2130968881, 2130968892, 2130968920, 2130968998,
			2130968999, 2130969000, 2130969007, 2130969014, 2130969034, 2130969035, 2130969038, 2130969039,
			2130969040, 2130969198, 2130969219, 2130969382, 2130969383, 2130969384, 2130969385, 2130969388,
			2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969396,
			2130969602, 2130969603, 2130969604, 2130969630, 2130969632, 2130969650, 2130969652, 2130969653,
			2130969654, 2130969974, 2130969980, 2130969981, 2130969982, 2130970061, 2130970062, 2130970125,
			2130970184, 2130970186, 2130970187, 2130970188, 2130970190, 2130970191, 2130970192, 2130970193,
			2130970205, 2130970206, 2130970280, 2130970281, 2130970283, 2130970284, 2130970331, 2130970345,
			2130970346, 2130970347, 2130970348, 2130970349, 2130970350, 2130970351, 2130970352, 2130970353,
			2130970354};
	/**
	 * Twelve upper-band entries, at indices 0 to 11.
	 */
	public static final int[] attrSetUpperE = {2130968667, 2130968681, 2130968682, 2130968684, 2130968685,
			2130968686, 2130969200, 2130969201, 2130969475, 2130969582, 2130970329, 2130970330};
	/**
	 * Nine entries: one lower-band value at index 0, then eight upper-band values at 1 to 8.
	 */
	public static final int[] attrSetUpperR = {16843065, 2130969190, 2130969230, 2130969511, 2130970020,
			2130970023, 2130970292, 2130970295, 2130970300};
	/**
	 * Sixteen upper-band entries. Index 1 holds 2130969041, the value shared with attrSetT2 and
	 * several other arrays.
	 */
	public static final int[] attrSetA0 = {2130968678, 2130969041, 2130969098, 2130969099, 2130969100,
			2130969101, 2130969102, 2130969103, 2130969104, 2130969193, 2130969506, 2130969573, 2130969595,
			2130969597, 2130969598, 2130969664};
	public static final int[] attrSetB0 = {16843072, 2130969248};
	/**
	 * There are 22 entries. Indices 13 to 19 hold exactly the seven values of attrSetC3, in the
	 * same order, so index k in attrSetC3 matches index k+13 here. For example, attrSetC3[0] and
	 * this array's [13] both hold 2130969427.
	 */
	public static final int[] attrSetE0 = {16843039, 16843040, 16843840, 2130968678, 2130968698, 2130968699,
			2130968700, 2130968701, 2130968702, 2130968704, 2130968705, 2130968706, 2130969172, 2130969427,
			2130969428, 2130969429, 2130969595, 2130969597, 2130969598, 2130969601, 2130969988, 2130969996};
	/**
	 * This single-entry array accepts only index 0.
	 */
	public static final int[] attrSetUpperA0 = {2130968637};
	public static final int[] attrSetUpperB0 = {2130969648, 2130970019};
	/**
	 * There are 13 entries. Index 0 holds 16843071, the only value of attrSetC. Indices 8 to 12
	 * repeat five of the seven consecutive values that open attrSetU6.
	 */
	public static final int[] attrSetUpperC0 = {16843071, 16843072, 2130968757, 2130968758, 2130968759,
			2130968761, 2130968762, 2130968766, 2130968911, 2130968912, 2130968914, 2130968915, 2130968917};
	/**
	 * One lower-band value at index 0, then three upper-band values at 1 to 3.
	 */
	public static final int[] attrSetUpperE0 = {16843016, 2130968782, 2130968783, 2130968784};
	/**
	 * 42 entries: seven lower-band values at indices 0 to 6 and 35 upper-band values from 7 to 41.
	 * It ends with the 2130969988 and 2130969996 pair, which many arrays here include.
	 */
	public static final int[] attrSetUpperF0 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087,
			16843237, 2130968788, 2130968789, 2130968793, 2130968794, 2130968797, 2130968798, 2130968799,
			2130968801, 2130968802, 2130968803, 2130968804, 2130968805, 2130968806, 2130968807, 2130968812,
			2130968813, 2130968814, 2130968816, 2130968834, 2130968835, 2130968836, 2130968837, 2130968838,
			2130968839, 2130968840, 2130969063, 2130969191, 2130969205, 2130969211, 2130969672, 2130969988,
			2130969996, 2130970030, 2130970207, 2130970228};
	/**
	 * Seven upper-band entries. The first and last of attrSetUpperX3 sit here at indices 4 and 6,
	 * with 2130970047 between them.
	 */
	public static final int[] attrSetV1 = {2130968787, 2130968808, 2130968809, 2130968810, 2130969983,
			2130970047, 2130970048};
	/**
	 * Its three values interleave with attrSetL3: 2130969232 there falls between this array's
	 * 2130969231 and 2130969233.
	 */
	public static final int[] attrSetW1 = {2130969231, 2130969233, 2130969234};
	public static final int[] attrSetUpperA1 = {2130968830, 2130968833};
	/**
	 * Index 1 holds 2130969458, the only value of attrSetA6.
	 */
	public static final int[] attrSetUpperD1 = {2130968831, 2130969458, 2130969984};
	/**
	 * 24 upper-band entries, at indices 0 to 23. Indices 4 to 11 are a run of eight consecutive
	 * values, 2130969083 to 2130969090.
	 */
	public static final int[] attrSetUpperH1 = {2130968845, 2130968846, 2130968847, 2130968918, 2130969083,
			2130969084, 2130969085, 2130969086, 2130969087, 2130969088, 2130969089, 2130969090, 2130969097,
			2130969167, 2130969479, 2130969968, 2130969970, 2130970093, 2130970263, 2130970265, 2130970266,
			2130970273, 2130970276, 2130970279};
	/**
	 * Two upper-band entries, so only indices 0 and 1 are valid.
	 */
	public static final int[] attrSetG2 = {2130969299, 2130969300};
	/**
	 * Three lower-band values fill indices 0 to 2, and two upper-band values follow at 3 and 4.
	 */
	public static final int[] attrSetJ2 = {16843173, 16843551, 16844359, 2130968638, 2130969277};
	/**
	 * Index 0 holds 16843015, which also opens attrSetUpperG4. Index 1 holds 2130968737, which
	 * attrSetUpperG4 keeps at index 1 as well. Index 2 holds 2130968748, found at index 5 there.
	 */
	public static final int[] attrSetK2 = {16843015, 2130968737, 2130968748, 2130968749};
	/**
	 * There are 124 entries. The 27 lower-band values fill indices 0 to 26, so the first
	 * upper-band value, 2130968643, is at index 27. A long run of upper-band values climbing one
	 * at a time makes up most of the array.
	 */
	public static final int[] attrSetL2 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000,
			16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554,
			16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
			2130968643, 2130968644, 2130968693, 2130968694, 2130968695, 2130968780, 2130968900, 2130968901,
			2130969020, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142,
			2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148, 2130969150, 2130969151,
			2130969152, 2130969153, 2130969154, 2130969178, 2130969301, 2130969302, 2130969303, 2130969304,
			2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312,
			2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320,
			2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328,
			2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336,
			2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344,
			2130969345, 2130969346, 2130969348, 2130969349, 2130969353, 2130969354, 2130969355, 2130969356,
			2130969357, 2130969358, 2130969359, 2130969362, 2130969373, 2130969562, 2130969563, 2130969610,
			2130969617, 2130969623, 2130969643, 2130969644, 2130969645, 2130970303, 2130970305, 2130970307,
			2130970336};
	/**
	 * This array shares much of attrSetL2's content, but adds values that attrSetL2 lacks, such as
	 * 2130969292 and 2130969367. Equal values therefore sit at different indices in the two
	 * arrays.
	 */
	public static final int[] attrSetM2 = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972,
			16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071,
			16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968693,
			2130968694, 2130968695, 2130968780, 2130968820, 2130968821, 2130968822, 2130968823, 2130968824,
			2130968897, 2130968900, 2130968901, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140,
			2130969141, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148,
			2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969178, 2130969292, 2130969301,
			2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309,
			2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317,
			2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325,
			2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333,
			2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341,
			2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969348, 2130969349, 2130969353,
			2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969362, 2130969367,
			2130969373};
	public static final int[] attrSetN2 = {2130968903, 2130969622};
	/**
	 * Compared with attrSetL2, this array adds 16843189, 16843190, 2130968896 and 2130968996, and
	 * lacks 2130969319 and 2130969342. Each such difference shifts every later shared value's
	 * index, so indices for one of these arrays never carry over to the other.
	 */
	public static final int[] attrSetO2 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000,
			16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552,
			16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702,
			16843770, 16843840, 2130968643, 2130968644, 2130968693, 2130968694, 2130968695, 2130968780,
			2130968896, 2130968900, 2130968901, 2130968996, 2130969020, 2130969136, 2130969137, 2130969138,
			2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146,
			2130969147, 2130969148, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969178,
			2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308,
			2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316,
			2130969317, 2130969318, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325,
			2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333,
			2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341,
			2130969343, 2130969344, 2130969345, 2130969346, 2130969348, 2130969349, 2130969353, 2130969354,
			2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969362, 2130969373, 2130969562,
			2130969563, 2130969610, 2130969617, 2130969623, 2130969645, 2130970305, 2130970307};
	/**
	 * Two upper-band entries, so only indices 0 and 1 are valid.
	 */
	public static final int[] attrSetP2 = {2130969276, 2130970091};
	/**
	 * Seven entries: 16842931 at index 0, then six upper-band values.
	 */
	public static final int[] attrSetQ2 = {16842931, 2130969296, 2130969297, 2130969298, 2130969347, 2130969360,
			2130969361};
	/**
	 * Eleven upper-band entries. Indices 1 to 6 climb one at a time from 2130968963 to 2130968968;
	 * 2130968970 follows at index 7.
	 */
	public static final int[] attrSetR2 = {2130968654, 2130968963, 2130968964, 2130968965, 2130968966,
			2130968967, 2130968968, 2130968970, 2130968971, 2130968972, 2130969508};
	/**
	 * Eight upper-band entries, at indices 0 to 7.
	 */
	public static final int[] attrSetS2 = {2130968651, 2130968652, 2130968691, 2130968853, 2130969026,
			2130969171, 2130970060, 2130970239};
	/**
	 * Its only element is 2130969041, a value that attrSetA holds at index 12, attrSetK at index 3
	 * and attrSetA0 at index 1.
	 */
	public static final int[] attrSetT2 = {2130969041};
	/**
	 * Six upper-band entries. 2130969041 is at index 1 here.
	 */
	public static final int[] attrSetU2 = {2130968844, 2130969041, 2130969091, 2130969191, 2130970030,
			2130970041};
	/**
	 * Index 0 holds 2130968696, the only entry of attrSetUpperO2, so both arrays read that value
	 * through index 0.
	 */
	public static final int[] attrSetV2 = {2130968696, 2130968697};
	/**
	 * There are 17 entries. 16842766 is the only lower-band value, at index 0, and the 2130969988
	 * and 2130969996 pair sits at indices 13 and 14.
	 */
	public static final int[] attrSetY2 = {16842766, 2130968678, 2130968679, 2130968710, 2130969041, 2130969063,
			2130969105, 2130969106, 2130969191, 2130969202, 2130969477, 2130969637, 2130969672, 2130969988,
			2130969996, 2130970030, 2130970325};
	public static final int[] attrSetUpperO2 = {2130968696};
	public static final int[] attrSetUpperQ2 = {2130969265, 2130969380};
	/**
	 * Seven consecutive upper-band values, 2130969157 through 2130969163. Index k therefore holds
	 * 2130969157 + k; for example, index 3 holds 2130969160.
	 */
	public static final int[] attrSetUpperR2 = {2130969157, 2130969158, 2130969159, 2130969160, 2130969161,
			2130969162, 2130969163};
	/**
	 * Ten entries: five lower-band values at indices 0 to 4, then five upper-band values at 5 to
	 * 9.
	 */
	public static final int[] attrSetUpperS2 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969155,
			2130969164, 2130969165, 2130969166, 2130970312};
	/**
	 * Two lower-band values at indices 0 and 1, and one upper-band value at 2.
	 */
	public static final int[] attrSetUpperT2 = {16843017, 16843264, 2130969168};
	/**
	 * Three lower-band values. attrSetUpperY2 on the next line has this array's first and last
	 * values but not its middle one.
	 */
	public static final int[] attrSetUpperX2 = {16842755, 16842960, 16842961};
	/**
	 * Because the middle value is absent, the same index gives different values: index 1 here is
	 * 16842961, while in attrSetUpperX2 it is 16842960.
	 */
	public static final int[] attrSetUpperY2 = {16842755, 16842961};
	/**
	 * All twelve entries are lower-band values, at indices 0 to 11.
	 */
	public static final int[] attrSetUpperZ2 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172,
			16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
	/**
	 * Two lower-band values, so only indices 0 and 1 are valid.
	 */
	public static final int[] attrSetA3 = {16843173, 16844052};
	/**
	 * Fourteen upper-band entries, at indices 0 to 13.
	 */
	public static final int[] attrSetB3 = {2130968640, 2130968707, 2130968730, 2130968919, 2130968960,
			2130969223, 2130969224, 2130969225, 2130969227, 2130969593, 2130969675, 2130969676, 2130969678,
			2130970338};
	/**
	 * Seven upper-band values, repeated in the same order at indices 13 to 19 of attrSetE0.
	 */
	public static final int[] attrSetC3 = {2130969427, 2130969428, 2130969429, 2130969595, 2130969597,
			2130969598, 2130969601};
	/**
	 * There are 19 entries. The twelve lower-band values fill indices 0 to 11 and the upper-band
	 * values fill 12 to 18.
	 */
	public static final int[] attrSetD3 = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557,
			16843558, 16843559, 16843560, 16843770, 16843840, 2130968962, 2130969170, 2130969562, 2130969564,
			2130970303, 2130970305, 2130970307};
	/**
	 * This array and attrSetG3 each hold 21 entries and share their first 16. The tails then
	 * differ by one: here indices 16 to 20 hold 2130970340 to 2130970344, while attrSetG3 holds
	 * 2130970339 to 2130970343. So 2130970340 is at index 16 here but at index 17 in attrSetG3.
	 */
	public static final int[] attrSetE3 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
			16843560, 16843770, 16843840, 2130968962, 2130969170, 2130969562, 2130969564, 2130970305, 2130970307,
			2130970340, 2130970341, 2130970342, 2130970343, 2130970344};
	/**
	 * Twelve upper-band entries. Indices 7 to 10 climb one at a time, from 2130969612 to
	 * 2130969615.
	 */
	public static final int[] attrSetF3 = {2130968962, 2130969020, 2130969170, 2130969274, 2130969564,
			2130969610, 2130969612, 2130969613, 2130969614, 2130969615, 2130970049, 2130970305};
	/**
	 * Read together with attrSetE3: the same 16 opening values, then a tail that starts one value
	 * lower.
	 */
	public static final int[] attrSetG3 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
			16843560, 16843770, 16843840, 2130968962, 2130969170, 2130969562, 2130969564, 2130970305, 2130970307,
			2130970339, 2130970340, 2130970341, 2130970342, 2130970343};
	/**
	 * Thirteen upper-band entries, at indices 0 to 12.
	 */
	public static final int[] attrSetH3 = {2130969170, 2130969564, 2130969565, 2130969566, 2130969584,
			2130969586, 2130969587, 2130970309, 2130970310, 2130970311, 2130970333, 2130970334, 2130970335};
	/**
	 * There are 76 entries. Nine lower-band values come first, so the first upper-band value is at
	 * index 9. This array lacks 2130969335, which attrSetL2 includes.
	 */
	public static final int[] attrSetI3 = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
			16843701, 16843702, 2130968693, 2130968694, 2130968695, 2130968780, 2130968900, 2130968901,
			2130969178, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307,
			2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315,
			2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323,
			2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331,
			2130969332, 2130969333, 2130969334, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340,
			2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969348, 2130969349,
			2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969362,
			2130969373, 2130969476, 2130969483, 2130969510, 2130969515};
	/**
	 * Nine entries: five lower-band values, then four upper-band values at indices 5 to 8.
	 */
	public static final int[] attrSetJ3 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130969002,
			2130969010, 2130969504, 2130970027};
	/**
	 * All four entries are lower-band values.
	 */
	public static final int[] attrSetK3 = {16842931, 16842996, 16842997, 16843137};
	/**
	 * Two upper-band entries. The next three arrays are also short, each holding only two to four
	 * values.
	 */
	public static final int[] attrSetL3 = {2130969228, 2130969232};
	public static final int[] attrSetO3 = {16843436, 16843437};
	public static final int[] attrSetP3 = {2130968669, 2130968670, 2130968671, 2130968672};
	/**
	 * Six consecutive upper-band values, 2130969430 through 2130969435. Index k holds 2130969430 +
	 * k.
	 */
	public static final int[] attrSetU3 = {2130969430, 2130969431, 2130969432, 2130969433, 2130969434,
			2130969435};
	/**
	 * Two lower-band values at indices 0 and 1, then four consecutive upper-band values from
	 * 2130970042 at indices 2 to 5.
	 */
	public static final int[] attrSetV3 = {16843296, 16843916, 2130970042, 2130970043, 2130970044, 2130970045};
	/**
	 * There are 22 entries. Indices 1 to 4 hold 16843191 to 16843194, the same four values that
	 * attrSetK4 holds at indices 0 to 3.
	 */
	public static final int[] attrSetUpperC3 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237,
			2130968678, 2130968679, 2130968927, 2130969041, 2130969203, 2130969206, 2130969207, 2130969208,
			2130969212, 2130969213, 2130969672, 2130969988, 2130969996, 2130970102, 2130970103, 2130970278};
	/**
	 * Three upper-band entries; attrSetV1 also holds the first and last of them.
	 */
	public static final int[] attrSetUpperX3 = {2130968786, 2130969983, 2130970048};
	/**
	 * Ten entries: one lower-band value at index 0, then nine upper-band values.
	 */
	public static final int[] attrSetB4 = {16843277, 2130968986, 2130968987, 2130968988, 2130968989, 2130969579,
			2130969651, 2130970357, 2130970358, 2130970359};
	/**
	 * Ten entries. The lower-band run 16843191 to 16843194 sits at indices 0 to 3 here, which is
	 * one lower than in attrSetUpperC3.
	 */
	public static final int[] attrSetK4 = {16843191, 16843192, 16843193, 16843194, 2130969246, 2130969258,
			2130969259, 2130969266, 2130969267, 2130969271};
	/**
	 * There are 13 entries, with the 2130969988 and 2130969996 pair at indices 8 and 9.
	 */
	public static final int[] attrSetV4 = {16843237, 2130968760, 2130968788, 2130968790, 2130968791, 2130968792,
			2130968793, 2130969672, 2130969988, 2130969996, 2130970085, 2130970102, 2130970103};
	/**
	 * There are 11 entries. The two values of attrSetUpperT4 sit at indices 5 and 10 here, and the
	 * single value of attrSetUpperO6 is at index 10.
	 */
	public static final int[] attrSetUpperG4 = {16843015, 2130968737, 2130968739, 2130968741, 2130968742,
			2130968748, 2130968779, 2130968795, 2130969065, 2130969071, 2130970326};
	/**
	 * The next several arrays are short, with two to six upper-band values each, valid from index
	 * 0 to length minus 1.
	 */
	public static final int[] attrSetUpperR4 = {2130970086, 2130970087};
	public static final int[] attrSetUpperS4 = {2130969003, 2130969008, 2130969009, 2130969013, 2130969285};
	public static final int[] attrSetUpperT4 = {2130968748, 2130970326};
	/**
	 * The two values here, 2130969988 and 2130969996, appear side by side in many arrays in this
	 * class, including attrSetE0, attrSetUpperF0, attrSetV4 and attrSetUpperH7.
	 */
	public static final int[] attrSetUpperW4 = {2130969988, 2130969996};
	public static final int[] attrSetUpperZ4 = {2130970245, 2130970246, 2130970247, 2130970296, 2130970297,
			2130970298};
	/**
	 * This array and attrSetE5 differ only at index 0. Indices 1 and 2 hold the same two values in
	 * both.
	 */
	public static final int[] attrSetA5 = {16843958, 16844159, 2130969379};
	public static final int[] attrSetE5 = {16842804, 16844159, 2130969379};
	public static final int[] attrSetI5 = {2130968832, 2130969275};
	/**
	 * Five upper-band entries, at indices 0 to 4.
	 */
	public static final int[] attrSetJ5 = {2130969401, 2130969403, 2130969573, 2130970111, 2130970264};
	/**
	 * Its first five values all appear in attrSetQ5, but 16843232 at index 5 does not, so this
	 * array is not a subset of that one.
	 */
	public static final int[] attrSetP5 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
	/**
	 * There are 23 entries. Thirteen lower-band values fill indices 0 to 12. 16843232 is absent
	 * here; the order steps from 16843231 straight to 16843233.
	 */
	public static final int[] attrSetQ5 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231,
			16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968600, 2130968620, 2130968622,
			2130968639, 2130968904, 2130969212, 2130969213, 2130969583, 2130970021, 2130970286};
	/**
	 * Nine entries. Indices 1 to 6 hold six consecutive lower-band values, from 16843052 to
	 * 16843057.
	 */
	public static final int[] attrSetR5 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057,
			2130969636, 2130970104};
	/**
	 * Six consecutive upper-band values, 2130969516 through 2130969521. Index k holds 2130969516 +
	 * k.
	 */
	public static final int[] attrSetS5 = {2130969516, 2130969517, 2130969518, 2130969519, 2130969520,
			2130969521};
	/**
	 * Ten upper-band entries, at indices 0 to 9.
	 */
	public static final int[] attrSetT5 = {2130968643, 2130968644, 2130969020, 2130969561, 2130969563,
			2130969610, 2130969643, 2130969644, 2130969645, 2130970305};
	public static final int[] attrSetU5 = {2130969585, 2130969588};
	/**
	 * Six upper-band entries, at indices 0 to 5.
	 */
	public static final int[] attrSetV5 = {2130968647, 2130968961, 2130969292, 2130969522, 2130969562,
			2130970031};
	public static final int[] attrSetW5 = {2130968990, 2130969293};
	/**
	 * Three consecutive upper-band values, 2130970157 to 2130970159.
	 */
	public static final int[] attrSetX5 = {2130970157, 2130970158, 2130970159};
	/**
	 * Five entries. This array includes 2130969988 but not 2130969996, unlike the many arrays that
	 * hold the two together.
	 */
	public static final int[] attrSetY5 = {16843093, 16843097, 16843173, 2130969426, 2130969988};
	/**
	 * Fourteen upper-band entries. 2130969041 is at index 1.
	 */
	public static final int[] attrSetUpperE5 = {2130968678, 2130969041, 2130969244, 2130969245, 2130969250,
			2130969251, 2130969255, 2130969256, 2130969257, 2130969269, 2130969270, 2130969271, 2130969283,
			2130969505};
	public static final int[] attrSetUpperT5 = {2130969183, 2130969253, 2130969507, 2130969595, 2130969601};
	/**
	 * There are 35 entries. Four lower-band values fill indices 0 to 3, and the rest are
	 * upper-band, ending at index 34.
	 */
	public static final int[] attrSetUpperU5 = {16842931, 16842964, 16842973, 16843039, 2130968714, 2130969008,
			2130969009, 2130969032, 2130969041, 2130969183, 2130969245, 2130969247, 2130969249, 2130969250,
			2130969251, 2130969252, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262,
			2130969263, 2130969264, 2130969268, 2130969271, 2130969272, 2130969505, 2130969988, 2130969996,
			2130970105, 2130970106, 2130970107, 2130970108, 2130970287};
	public static final int[] attrSetUpperV5 = {2130968829, 2130970155};
	/**
	 * Nineteen upper-band entries, at indices 0 to 18. Indices 11 to 15 climb one at a time, from
	 * 2130970068 to 2130970072.
	 */
	public static final int[] attrSetUpperW5 = {2130968655, 2130969016, 2130969017, 2130969018, 2130969378,
			2130969472, 2130969482, 2130969567, 2130969577, 2130969590, 2130969674, 2130970068, 2130970069,
			2130970070, 2130970071, 2130970072, 2130970288, 2130970289, 2130970290};
	/**
	 * Two lower-band values at indices 0 and 1, and one upper-band value at 2.
	 */
	public static final int[] attrSetUpperX5 = {16843126, 16843465, 2130969592};
	public static final int[] attrSetUpperY5 = {2130970082};
	/**
	 * Five entries, two in each band apart from 2130969562 at index 3. The last entry, 2130970336,
	 * is also the final entry of attrSetL2.
	 */
	public static final int[] attrSetUpperZ5 = {16842972, 16843551, 2130969335, 2130969562, 2130970336};
	/**
	 * Only index 0 is valid. Its value also sits at index 1 of attrSetUpperD1.
	 */
	public static final int[] attrSetA6 = {2130969458};
	public static final int[] attrSetC6 = {2130969513, 2130970328};
	public static final int[] attrSetD6 = {2130969594, 2130969600};
	/**
	 * Twelve entries: three lower-band values, then nine upper-band values at indices 3 to 11.
	 */
	public static final int[] attrSetE6 = {16842948, 16842987, 16842993, 2130969107, 2130969108, 2130969109,
			2130969110, 2130969111, 2130969294, 2130969666, 2130970059, 2130970074};
	/**
	 * Each of this and the next array holds one upper-band value, so only index 0 is valid.
	 */
	public static final int[] attrSetF6 = {2130969237};
	public static final int[] attrSetG6 = {2130968703};
	/**
	 * Seventeen entries, with four lower-band values at indices 0 to 3.
	 */
	public static final int[] attrSetI6 = {16842970, 16843039, 16843296, 16843364, 2130968834, 2130968895,
			2130968992, 2130969173, 2130969214, 2130969291, 2130969646, 2130969647, 2130969972, 2130969973,
			2130970109, 2130970118, 2130970337};
	/**
	 * Ten upper-band entries, in two runs of five consecutive values: 2130968922 to 2130968926,
	 * and 2130968928 to 2130968932.
	 */
	public static final int[] attrSetJ6 = {2130968922, 2130968923, 2130968924, 2130968925, 2130968926,
			2130968928, 2130968929, 2130968930, 2130968931, 2130968932};
	/**
	 * Eleven entries. Indices 0 to 6 hold seven consecutive values, 2130968911 to 2130968917, and
	 * index 7 holds 2130969988.
	 */
	public static final int[] attrSetU6 = {2130968911, 2130968912, 2130968913, 2130968914, 2130968915,
			2130968916, 2130968917, 2130969988, 2130969996, 2130970102, 2130970103};
	/**
	 * There are 22 entries. Five lower-band values fill indices 0 to 4 and seventeen upper-band
	 * values fill 5 to 21.
	 */
	public static final int[] attrSetV6 = {16842766, 16842788, 16843078, 16843486, 16843487, 2130969179,
			2130969180, 2130969279, 2130969281, 2130970243, 2130970244, 2130970248, 2130970249, 2130970250,
			2130970254, 2130970255, 2130970256, 2130970260, 2130970292, 2130970293, 2130970294, 2130970299};
	/**
	 * Three upper-band entries, at indices 0 to 2.
	 */
	public static final int[] attrSetW6 = {2130970055, 2130970056, 2130970057};
	/**
	 * There are 10 entries, with 2130969041 at index 6 and the 2130969988 and 2130969996 pair
	 * closing the array at indices 8 and 9.
	 */
	public static final int[] attrSetX6 = {16843039, 2130968621, 2130968645, 2130968674, 2130968678, 2130968679,
			2130969041, 2130969473, 2130969988, 2130969996};
	/**
	 * Five entries. Four lower-band values come first, then 2130969631 at index 4.
	 */
	public static final int[] attrSetUpperI6 = {16842930, 16843126, 16843131, 16843362, 2130969631};
	public static final int[] attrSetUpperJ6 = {16842960, 2130968902};
	/**
	 * The contents match attrSetH value for value, but this is a distinct array object.
	 */
	public static final int[] attrSetUpperK6 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
	/**
	 * Its only entry, 16843161, is also index 1 of attrSetI and index 0 of attrSetJ.
	 */
	public static final int[] attrSetUpperL6 = {16843161};
	public static final int[] attrSetUpperM6 = {2130968993};
	/**
	 * Fourteen entries. Three lower-band values fill indices 0 to 2, and the upper-band values run
	 * from index 3 to 13.
	 */
	public static final int[] attrSetUpperN6 = {16843044, 16843045, 16843074, 2130970037, 2130970067,
			2130970123, 2130970124, 2130970126, 2130970251, 2130970252, 2130970253, 2130970291, 2130970301,
			2130970302};
	/**
	 * Its only value also sits at index 1 of attrSetUpperT4 and index 10 of attrSetUpperG4.
	 */
	public static final int[] attrSetUpperO6 = {2130970326};
	/**
	 * Three lower-band values, at indices 0 to 2.
	 */
	public static final int[] attrSetUpperP6 = {16842754, 16842994, 16843087};
	/**
	 * There are 26 upper-band entries. The values climb one at a time from 2130970127 up to
	 * 2130970148, then skip 2130970149 and 2130970151, so from index 22 on the value is no longer
	 * 2130970127 plus the index.
	 */
	public static final int[] attrSetUpperQ6 = {2130970127, 2130970128, 2130970129, 2130970130, 2130970131,
			2130970132, 2130970133, 2130970134, 2130970135, 2130970136, 2130970137, 2130970138, 2130970139,
			2130970140, 2130970141, 2130970142, 2130970143, 2130970144, 2130970145, 2130970146, 2130970147,
			2130970148, 2130970150, 2130970152, 2130970153, 2130970154};
	/**
	 * There are 16 entries. Twelve lower-band values fill indices 0 to 11, and four upper-band
	 * values fill 12 to 15.
	 */
	public static final int[] attrSetR7 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105,
			16843106, 16843107, 16843108, 16843692, 16844165, 2130969156, 2130969165, 2130970161, 2130970220};
	/**
	 * One upper-band value, so only index 0 is valid.
	 */
	public static final int[] attrSetUpperF7 = {2130970213};
	/**
	 * There are 67 entries, at indices 0 to 66. Seven lower-band values fill indices 0 to 6. The
	 * largest index constant in the class, 66, is exactly the last valid index here.
	 */
	public static final int[] attrSetUpperH7 = {16842766, 16842906, 16843039, 16843071, 16843088, 16843095,
			16843098, 2130968719, 2130968720, 2130968721, 2130968722, 2130968723, 2130968724, 2130968725,
			2130968726, 2130968727, 2130968728, 2130968729, 2130968936, 2130968937, 2130968938, 2130968939,
			2130968941, 2130968942, 2130969055, 2130969056, 2130969057, 2130969058, 2130969059, 2130969060,
			2130969066, 2130969067, 2130969068, 2130969069, 2130969070, 2130969073, 2130969074, 2130969082,
			2130969186, 2130969187, 2130969188, 2130969189, 2130969194, 2130969195, 2130969196, 2130969197,
			2130969605, 2130969606, 2130969607, 2130969608, 2130969609, 2130969619, 2130969620, 2130969621,
			2130969633, 2130969634, 2130969635, 2130969988, 2130969996, 2130970077, 2130970078, 2130970079,
			2130970080, 2130970081, 2130970115, 2130970116, 2130970117};
	/**
	 * One lower-band value at index 0, then two upper-band values.
	 */
	public static final int[] attrSetUpperV8 = {16842804, 2130969061, 2130969062};
	/**
	 * Thirty entries. Two lower-band values fill indices 0 and 1, and indices 5 to 10 hold the six
	 * consecutive values 2130968905 to 2130968910.
	 */
	public static final int[] attrSetUpperZ8 = {16842927, 16843072, 2130968738, 2130968842, 2130968843,
			2130968905, 2130968906, 2130968907, 2130968908, 2130968909, 2130968910, 2130969400, 2130969402,
			2130969474, 2130969505, 2130969571, 2130969572, 2130969631, 2130970110, 2130970112, 2130970113,
			2130970263, 2130970267, 2130970268, 2130970269, 2130970270, 2130970271, 2130970272, 2130970274,
			2130970275};
	/**
	 * Eight entries. Seven lower-band values fill indices 0 to 6, and 2130968678 sits alone at
	 * index 7.
	 */
	public static final int[] attrSetA9 = {16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087,
			2130968678};
	/**
	 * There are 12 entries. Indices 0 to 8 hold the consecutive lower-band values 16843552 to
	 * 16843560, and 2130970303 closes the array at index 11.
	 */
	public static final int[] attrSetB9 = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558,
			16843559, 16843560, 16843770, 16843840, 2130970303};
	/**
	 * Eleven entries. 16842960 is the only lower-band value, at index 0.
	 */
	public static final int[] attrSetC9 = {16842960, 2130968662, 2130968898, 2130968899, 2130969036, 2130969293,
			2130969559, 2130969610, 2130970075, 2130970304, 2130970306};
	/**
	 * Five upper-band entries. Index 0 holds 2130968902, the value at index 1 of attrSetUpperJ6.
	 */
	public static final int[] attrSetD9 = {2130968902, 2130969660, 2130969661, 2130969662, 2130969663};
	/**
	 * Two lower-band values at indices 0 and 1, then three upper-band values.
	 */
	public static final int[] attrSetE9 = {16842752, 16842970, 2130969596, 2130969599, 2130970238};
	/**
	 * Three entries: one lower-band value, then two consecutive upper-band values at indices 1 and
	 * 2.
	 */
	public static final int[] attrSetF9 = {16842964, 2130968678, 2130968679};
	/**
	 * A single lower-band value; only index 0 is valid.
	 */
	public static final int[] attrSetG9 = {16842948};
	/**
	 * Three lower-band values, at indices 0 to 2. The first one, 16842960, also opens
	 * attrSetUpperJ6 and attrSetC9.
	 */
	public static final int[] attrSetH9 = {16842960, 16842994, 16842995};

}
