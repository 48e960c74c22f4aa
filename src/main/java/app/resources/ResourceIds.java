/*
 * Holds two kinds of public static data for looking up attribute values. The int arrays named
 * STYLEABLE_n hold fixed numeric identifiers. The int constants named STYLEABLE_n_INDEX_k each
 * equal k and give a position inside the array with the same n. A caller reads an identifier by
 * indexing an array with one of these constants: STYLEABLE_11[STYLEABLE_11_INDEX_3] yields
 * 0x7f040184. There are no methods or instance state; every member is static and fixed when the
 * class initializes. Only some arrays have index constants, and some of those leave positions
 * unnamed, so an index is valid only for the array whose number it carries.
 */
package app.resources;

/**
 * Styleable attribute arrays and the indices of single attributes within them.
 * Each {@code STYLEABLE_n_INDEX_k} constant is the position {@code k} in the array {@code STYLEABLE_n}.
 */
public final class ResourceIds {

    /**
     * Each index constant is a static final int with a literal value, so the Java compiler copies
     * it into every class that reads it. Changing a value here has no effect on callers until they
     * are recompiled. These eight constants cover every position of the eight-entry STYLEABLE_11,
     * from 0 (0x010100d4) to 7 (0x7f04040f).
     */
    public static final int STYLEABLE_11_INDEX_0 = 0;
    public static final int STYLEABLE_11_INDEX_1 = 1;
    public static final int STYLEABLE_11_INDEX_2 = 2;
    public static final int STYLEABLE_11_INDEX_3 = 3;
    public static final int STYLEABLE_11_INDEX_4 = 4;
    public static final int STYLEABLE_11_INDEX_5 = 5;
    public static final int STYLEABLE_11_INDEX_6 = 6;
    public static final int STYLEABLE_11_INDEX_7 = 7;
    /**
     * STYLEABLE_13 has exactly two entries, so these two constants cover it fully: index 0 reads
     * 0x7f04029c and index 1 reads 0x7f04029d. A value of 2 or more would throw
     * ArrayIndexOutOfBoundsException on access.
     */
    public static final int STYLEABLE_13_INDEX_0 = 0;
    public static final int STYLEABLE_13_INDEX_1 = 1;
    /**
     * Covers all seven entries of STYLEABLE_19, positions 0 through 6, so the last usable value is
     * 6, which reads 0x7f040501.
     */
    public static final int STYLEABLE_19_INDEX_0 = 0;
    public static final int STYLEABLE_19_INDEX_1 = 1;
    public static final int STYLEABLE_19_INDEX_2 = 2;
    public static final int STYLEABLE_19_INDEX_3 = 3;
    public static final int STYLEABLE_19_INDEX_4 = 4;
    public static final int STYLEABLE_19_INDEX_5 = 5;
    public static final int STYLEABLE_19_INDEX_6 = 6;
    /**
     * The STYLEABLE_20 constants start at 1, not 0. Position 0 of that nine-entry array,
     * 0x01010139, has no named index, and indices 1 through 8 cover the remaining eight entries up
     * to 0x7f0404b4.
     */
    public static final int STYLEABLE_20_INDEX_1 = 1;
    public static final int STYLEABLE_20_INDEX_2 = 2;
    public static final int STYLEABLE_20_INDEX_3 = 3;
    public static final int STYLEABLE_20_INDEX_4 = 4;
    public static final int STYLEABLE_20_INDEX_5 = 5;
    public static final int STYLEABLE_20_INDEX_6 = 6;
    public static final int STYLEABLE_20_INDEX_7 = 7;
    public static final int STYLEABLE_20_INDEX_8 = 8;
    /**
     * STYLEABLE_22 holds a single entry, 0x7f04022b, so 0 is its only valid position.
     */
    public static final int STYLEABLE_22_INDEX_0 = 0;
    /**
     * STYLEABLE_23 has eighteen entries, but the constants stop at 16. Index 16 reads 0x7f0403c1,
     * and the last entry at position 17, 0x7f0403c4, has no named index.
     */
    public static final int STYLEABLE_23_INDEX_0 = 0;
    public static final int STYLEABLE_23_INDEX_1 = 1;
    public static final int STYLEABLE_23_INDEX_2 = 2;
    public static final int STYLEABLE_23_INDEX_3 = 3;
    public static final int STYLEABLE_23_INDEX_4 = 4;
    public static final int STYLEABLE_23_INDEX_5 = 5;
    public static final int STYLEABLE_23_INDEX_6 = 6;
    public static final int STYLEABLE_23_INDEX_7 = 7;
    public static final int STYLEABLE_23_INDEX_8 = 8;
    public static final int STYLEABLE_23_INDEX_9 = 9;
    public static final int STYLEABLE_23_INDEX_10 = 10;
    public static final int STYLEABLE_23_INDEX_11 = 11;
    public static final int STYLEABLE_23_INDEX_12 = 12;
    public static final int STYLEABLE_23_INDEX_13 = 13;
    public static final int STYLEABLE_23_INDEX_14 = 14;
    public static final int STYLEABLE_23_INDEX_15 = 15;
    public static final int STYLEABLE_23_INDEX_16 = 16;
    /**
     * STYLEABLE_25 has thirteen entries and only this one named position. Index 3 reads
     * 0x7f040097, which comes after the two entries 0x0101013f and 0x01010140 and after 0x7f040096
     * at index 2.
     */
    public static final int STYLEABLE_25_INDEX_3 = 3;
    /**
     * These constants index the 42-entry STYLEABLE_26. Positions 0 through 37 each have a
     * constant, and index 37 reads 0x7f0403c1. Position 38 is skipped, as the gap before INDEX_39
     * shows.
     */
    public static final int STYLEABLE_26_INDEX_0 = 0;
    public static final int STYLEABLE_26_INDEX_1 = 1;
    public static final int STYLEABLE_26_INDEX_2 = 2;
    public static final int STYLEABLE_26_INDEX_3 = 3;
    public static final int STYLEABLE_26_INDEX_4 = 4;
    public static final int STYLEABLE_26_INDEX_5 = 5;
    public static final int STYLEABLE_26_INDEX_6 = 6;
    public static final int STYLEABLE_26_INDEX_7 = 7;
    public static final int STYLEABLE_26_INDEX_8 = 8;
    public static final int STYLEABLE_26_INDEX_9 = 9;
    public static final int STYLEABLE_26_INDEX_10 = 10;
    public static final int STYLEABLE_26_INDEX_11 = 11;
    public static final int STYLEABLE_26_INDEX_12 = 12;
    public static final int STYLEABLE_26_INDEX_13 = 13;
    public static final int STYLEABLE_26_INDEX_14 = 14;
    public static final int STYLEABLE_26_INDEX_15 = 15;
    public static final int STYLEABLE_26_INDEX_16 = 16;
    public static final int STYLEABLE_26_INDEX_17 = 17;
    public static final int STYLEABLE_26_INDEX_18 = 18;
    public static final int STYLEABLE_26_INDEX_19 = 19;
    public static final int STYLEABLE_26_INDEX_20 = 20;
    public static final int STYLEABLE_26_INDEX_21 = 21;
    public static final int STYLEABLE_26_INDEX_22 = 22;
    public static final int STYLEABLE_26_INDEX_23 = 23;
    public static final int STYLEABLE_26_INDEX_24 = 24;
    public static final int STYLEABLE_26_INDEX_25 = 25;
    public static final int STYLEABLE_26_INDEX_26 = 26;
    public static final int STYLEABLE_26_INDEX_27 = 27;
    public static final int STYLEABLE_26_INDEX_28 = 28;
    public static final int STYLEABLE_26_INDEX_29 = 29;
    public static final int STYLEABLE_26_INDEX_30 = 30;
    public static final int STYLEABLE_26_INDEX_31 = 31;
    public static final int STYLEABLE_26_INDEX_32 = 32;
    public static final int STYLEABLE_26_INDEX_33 = 33;
    public static final int STYLEABLE_26_INDEX_34 = 34;
    public static final int STYLEABLE_26_INDEX_35 = 35;
    public static final int STYLEABLE_26_INDEX_36 = 36;
    public static final int STYLEABLE_26_INDEX_37 = 37;
    /**
     * Position 38 of STYLEABLE_26, holding 0x7f0403c4, has no constant, so the numbering resumes
     * at 39 (0x7f0403d4) and runs to 41 (0x7f040475), the last entry.
     */
    public static final int STYLEABLE_26_INDEX_39 = 39;
    public static final int STYLEABLE_26_INDEX_40 = 40;
    public static final int STYLEABLE_26_INDEX_41 = 41;
    /**
     * Covers all seven entries of STYLEABLE_27. Index 4 reads 0x7f0403be and index 6 reads
     * 0x7f0403e8; the same two identifiers sit at positions 1 and 2 of STYLEABLE_69, so their
     * constants cannot be swapped between the two arrays.
     */
    public static final int STYLEABLE_27_INDEX_0 = 0;
    public static final int STYLEABLE_27_INDEX_1 = 1;
    public static final int STYLEABLE_27_INDEX_2 = 2;
    public static final int STYLEABLE_27_INDEX_3 = 3;
    public static final int STYLEABLE_27_INDEX_4 = 4;
    public static final int STYLEABLE_27_INDEX_5 = 5;
    public static final int STYLEABLE_27_INDEX_6 = 6;
    /**
     * STYLEABLE_29 has two entries, 0x7f0400dc and 0x7f0400df, both named here.
     */
    public static final int STYLEABLE_29_INDEX_0 = 0;
    public static final int STYLEABLE_29_INDEX_1 = 1;
    /**
     * Covers the three entries of STYLEABLE_30. Index 1 reads 0x7f0402d1, which is also the only
     * entry of STYLEABLE_97 at index 0.
     */
    public static final int STYLEABLE_30_INDEX_0 = 0;
    public static final int STYLEABLE_30_INDEX_1 = 1;
    public static final int STYLEABLE_30_INDEX_2 = 2;
    /**
     * Indices for the seventeen-entry STYLEABLE_45. Positions 0 through 12 are named in order, and
     * index 12 reads 0x7f04039c.
     */
    public static final int STYLEABLE_45_INDEX_0 = 0;
    public static final int STYLEABLE_45_INDEX_1 = 1;
    public static final int STYLEABLE_45_INDEX_2 = 2;
    public static final int STYLEABLE_45_INDEX_3 = 3;
    public static final int STYLEABLE_45_INDEX_4 = 4;
    public static final int STYLEABLE_45_INDEX_5 = 5;
    public static final int STYLEABLE_45_INDEX_6 = 6;
    public static final int STYLEABLE_45_INDEX_7 = 7;
    public static final int STYLEABLE_45_INDEX_8 = 8;
    public static final int STYLEABLE_45_INDEX_9 = 9;
    public static final int STYLEABLE_45_INDEX_10 = 10;
    public static final int STYLEABLE_45_INDEX_11 = 11;
    public static final int STYLEABLE_45_INDEX_12 = 12;
    /**
     * Positions 13 and 14 of STYLEABLE_45, holding 0x7f0403c1 and 0x7f0403c4, have no constants.
     * Naming resumes at 15 (0x7f0403d4) and ends at 16 (0x7f0404f9), the final entry.
     */
    public static final int STYLEABLE_45_INDEX_15 = 15;
    public static final int STYLEABLE_45_INDEX_16 = 16;
    /**
     * STYLEABLE_47 has two entries, 0x7f040239 and 0x7f0402a5, both named.
     */
    public static final int STYLEABLE_47_INDEX_0 = 0;
    public static final int STYLEABLE_47_INDEX_1 = 1;
    /**
     * Covers the three entries of STYLEABLE_50: 0x01010109, 0x01010200 and 0x7f0401e1.
     */
    public static final int STYLEABLE_50_INDEX_0 = 0;
    public static final int STYLEABLE_50_INDEX_1 = 1;
    public static final int STYLEABLE_50_INDEX_2 = 2;
    /**
     * STYLEABLE_63 holds 0x7f04021a and 0x7f04021e, named by these two constants.
     */
    public static final int STYLEABLE_63_INDEX_0 = 0;
    public static final int STYLEABLE_63_INDEX_1 = 1;
    /**
     * Indices for the 21-entry STYLEABLE_68, named without gaps from 0 through 16. For example,
     * index 1 reads 0x010101b7, the same identifier that sits at index 0 of STYLEABLE_71.
     */
    public static final int STYLEABLE_68_INDEX_0 = 0;
    public static final int STYLEABLE_68_INDEX_1 = 1;
    public static final int STYLEABLE_68_INDEX_2 = 2;
    public static final int STYLEABLE_68_INDEX_3 = 3;
    public static final int STYLEABLE_68_INDEX_4 = 4;
    public static final int STYLEABLE_68_INDEX_5 = 5;
    public static final int STYLEABLE_68_INDEX_6 = 6;
    public static final int STYLEABLE_68_INDEX_7 = 7;
    public static final int STYLEABLE_68_INDEX_8 = 8;
    public static final int STYLEABLE_68_INDEX_9 = 9;
    public static final int STYLEABLE_68_INDEX_10 = 10;
    public static final int STYLEABLE_68_INDEX_11 = 11;
    public static final int STYLEABLE_68_INDEX_12 = 12;
    public static final int STYLEABLE_68_INDEX_13 = 13;
    public static final int STYLEABLE_68_INDEX_14 = 14;
    public static final int STYLEABLE_68_INDEX_15 = 15;
    public static final int STYLEABLE_68_INDEX_16 = 16;
    /**
     * STYLEABLE_68 positions 17 and 18, holding 0x7f0403c1 and 0x7f0403c4, are not named. These
     * constants pick up at 19 and 20, which read 0x7f040411 and 0x7f040412.
     */
    public static final int STYLEABLE_68_INDEX_19 = 19;
    public static final int STYLEABLE_68_INDEX_20 = 20;
    /**
     * Covers all three entries of STYLEABLE_69.
     */
    public static final int STYLEABLE_69_INDEX_0 = 0;
    public static final int STYLEABLE_69_INDEX_1 = 1;
    public static final int STYLEABLE_69_INDEX_2 = 2;
    /**
     * STYLEABLE_70 has ten entries, but positions 0 (0x0101020d) and 5 (0x7f04032d) have no
     * constants. The named indices are 1 to 4 and 6 to 9, so index 6 reads 0x7f04038b.
     */
    public static final int STYLEABLE_70_INDEX_1 = 1;
    public static final int STYLEABLE_70_INDEX_2 = 2;
    public static final int STYLEABLE_70_INDEX_3 = 3;
    public static final int STYLEABLE_70_INDEX_4 = 4;
    public static final int STYLEABLE_70_INDEX_6 = 6;
    public static final int STYLEABLE_70_INDEX_7 = 7;
    public static final int STYLEABLE_70_INDEX_8 = 8;
    public static final int STYLEABLE_70_INDEX_9 = 9;
    /**
     * Covers all ten entries of STYLEABLE_71 in order. Index 4 reads 0x7f040229 and index 9 reads
     * 0x7f04023f.
     */
    public static final int STYLEABLE_71_INDEX_0 = 0;
    public static final int STYLEABLE_71_INDEX_1 = 1;
    public static final int STYLEABLE_71_INDEX_2 = 2;
    public static final int STYLEABLE_71_INDEX_3 = 3;
    public static final int STYLEABLE_71_INDEX_4 = 4;
    public static final int STYLEABLE_71_INDEX_5 = 5;
    public static final int STYLEABLE_71_INDEX_6 = 6;
    public static final int STYLEABLE_71_INDEX_7 = 7;
    public static final int STYLEABLE_71_INDEX_8 = 8;
    public static final int STYLEABLE_71_INDEX_9 = 9;
    /**
     * STYLEABLE_72 has twelve entries. Positions 0 through 6 are named, and index 2 reads
     * 0x7f0400b0, which is index 7 in STYLEABLE_26.
     */
    public static final int STYLEABLE_72_INDEX_0 = 0;
    public static final int STYLEABLE_72_INDEX_1 = 1;
    public static final int STYLEABLE_72_INDEX_2 = 2;
    public static final int STYLEABLE_72_INDEX_3 = 3;
    public static final int STYLEABLE_72_INDEX_4 = 4;
    public static final int STYLEABLE_72_INDEX_5 = 5;
    public static final int STYLEABLE_72_INDEX_6 = 6;
    /**
     * Positions 7, 8 and 9 of STYLEABLE_72 (0x7f0403c1, 0x7f0403c4, 0x7f04040b) have no constants,
     * so the named indices jump to 10 and 11.
     */
    public static final int STYLEABLE_72_INDEX_10 = 10;
    public static final int STYLEABLE_72_INDEX_11 = 11;
    /**
     * STYLEABLE_75 consists of 0x7f0403c1 and 0x7f0403c4, and here both are named. The same
     * identifier 0x7f0403c1 is at index 0 here, index 16 in STYLEABLE_23 and index 13 in
     * STYLEABLE_45, which shows why an index constant must only be used with its own array.
     */
    public static final int STYLEABLE_75_INDEX_0 = 0;
    public static final int STYLEABLE_75_INDEX_1 = 1;
    /**
     * Covers the three entries of STYLEABLE_76. Positions 1 and 2 hold the same values as in
     * STYLEABLE_77, but position 0 differs (0x010104b6 here, 0x01010034 there).
     */
    public static final int STYLEABLE_76_INDEX_0 = 0;
    public static final int STYLEABLE_76_INDEX_1 = 1;
    public static final int STYLEABLE_76_INDEX_2 = 2;
    /**
     * Covers the three entries of STYLEABLE_77. Index 0 reads 0x01010034, the same value that
     * opens STYLEABLE_121.
     */
    public static final int STYLEABLE_77_INDEX_0 = 0;
    public static final int STYLEABLE_77_INDEX_1 = 1;
    public static final int STYLEABLE_77_INDEX_2 = 2;
    /**
     * STYLEABLE_79 has three entries, all named.
     */
    public static final int STYLEABLE_79_INDEX_0 = 0;
    public static final int STYLEABLE_79_INDEX_1 = 1;
    public static final int STYLEABLE_79_INDEX_2 = 2;
    /**
     * Covers all eleven entries of STYLEABLE_89. Index 2 reads 0x7f040228, and index 10 reads
     * 0x7f0402f4; in STYLEABLE_91 those identifiers sit at 5 and 20.
     */
    public static final int STYLEABLE_89_INDEX_0 = 0;
    public static final int STYLEABLE_89_INDEX_1 = 1;
    public static final int STYLEABLE_89_INDEX_2 = 2;
    public static final int STYLEABLE_89_INDEX_3 = 3;
    public static final int STYLEABLE_89_INDEX_4 = 4;
    public static final int STYLEABLE_89_INDEX_5 = 5;
    public static final int STYLEABLE_89_INDEX_6 = 6;
    public static final int STYLEABLE_89_INDEX_7 = 7;
    public static final int STYLEABLE_89_INDEX_8 = 8;
    public static final int STYLEABLE_89_INDEX_9 = 9;
    public static final int STYLEABLE_89_INDEX_10 = 10;
    /**
     * STYLEABLE_91 has 23 entries, and these constants name positions 0 through 20. The last two
     * positions, 21 and 22, hold 0x7f0403c1 and 0x7f0403c4 and have no constants.
     */
    public static final int STYLEABLE_91_INDEX_0 = 0;
    public static final int STYLEABLE_91_INDEX_1 = 1;
    public static final int STYLEABLE_91_INDEX_2 = 2;
    public static final int STYLEABLE_91_INDEX_3 = 3;
    public static final int STYLEABLE_91_INDEX_4 = 4;
    public static final int STYLEABLE_91_INDEX_5 = 5;
    public static final int STYLEABLE_91_INDEX_6 = 6;
    public static final int STYLEABLE_91_INDEX_7 = 7;
    public static final int STYLEABLE_91_INDEX_8 = 8;
    public static final int STYLEABLE_91_INDEX_9 = 9;
    public static final int STYLEABLE_91_INDEX_10 = 10;
    public static final int STYLEABLE_91_INDEX_11 = 11;
    public static final int STYLEABLE_91_INDEX_12 = 12;
    public static final int STYLEABLE_91_INDEX_13 = 13;
    public static final int STYLEABLE_91_INDEX_14 = 14;
    public static final int STYLEABLE_91_INDEX_15 = 15;
    public static final int STYLEABLE_91_INDEX_16 = 16;
    public static final int STYLEABLE_91_INDEX_17 = 17;
    public static final int STYLEABLE_91_INDEX_18 = 18;
    public static final int STYLEABLE_91_INDEX_19 = 19;
    public static final int STYLEABLE_91_INDEX_20 = 20;
    /**
     * STYLEABLE_97 holds only 0x7f0402d1, so 0 is its single valid index.
     */
    public static final int STYLEABLE_97_INDEX_0 = 0;
    /**
     * STYLEABLE_101 holds only 0x7f040224.
     */
    public static final int STYLEABLE_101_INDEX_0 = 0;
    /**
     * Covers the ten entries of STYLEABLE_104. The run of identifiers skips 0x7f040128, so index 5
     * reads 0x7f040129, not a value one above index 4.
     */
    public static final int STYLEABLE_104_INDEX_0 = 0;
    public static final int STYLEABLE_104_INDEX_1 = 1;
    public static final int STYLEABLE_104_INDEX_2 = 2;
    public static final int STYLEABLE_104_INDEX_3 = 3;
    public static final int STYLEABLE_104_INDEX_4 = 4;
    public static final int STYLEABLE_104_INDEX_5 = 5;
    public static final int STYLEABLE_104_INDEX_6 = 6;
    public static final int STYLEABLE_104_INDEX_7 = 7;
    public static final int STYLEABLE_104_INDEX_8 = 8;
    public static final int STYLEABLE_104_INDEX_9 = 9;
    /**
     * Indices for the eleven-entry STYLEABLE_105, named without gaps from 0 through 6 (0x7f040117
     * to 0x7f04011d).
     */
    public static final int STYLEABLE_105_INDEX_0 = 0;
    public static final int STYLEABLE_105_INDEX_1 = 1;
    public static final int STYLEABLE_105_INDEX_2 = 2;
    public static final int STYLEABLE_105_INDEX_3 = 3;
    public static final int STYLEABLE_105_INDEX_4 = 4;
    public static final int STYLEABLE_105_INDEX_5 = 5;
    public static final int STYLEABLE_105_INDEX_6 = 6;
    /**
     * Positions 7 and 8 of STYLEABLE_105 (0x7f0403c1 and 0x7f0403c4) have no constants, so naming
     * resumes at 9 and 10, which read 0x7f040411 and 0x7f040412.
     */
    public static final int STYLEABLE_105_INDEX_9 = 9;
    public static final int STYLEABLE_105_INDEX_10 = 10;
    /**
     * Covers all eight entries of STYLEABLE_108, from 0x0101011f at index 0 to 0x7f0402d8 at index
     * 7.
     */
    public static final int STYLEABLE_108_INDEX_0 = 0;
    public static final int STYLEABLE_108_INDEX_1 = 1;
    public static final int STYLEABLE_108_INDEX_2 = 2;
    public static final int STYLEABLE_108_INDEX_3 = 3;
    public static final int STYLEABLE_108_INDEX_4 = 4;
    public static final int STYLEABLE_108_INDEX_5 = 5;
    public static final int STYLEABLE_108_INDEX_6 = 6;
    public static final int STYLEABLE_108_INDEX_7 = 7;
    /**
     * Covers all 26 entries of STYLEABLE_117. Indices 0 to 22 read the consecutive run 0x7f04042a
     * to 0x7f040440. The run then skips 0x7f040441, so index 23 reads 0x7f040442.
     */
    public static final int STYLEABLE_117_INDEX_0 = 0;
    public static final int STYLEABLE_117_INDEX_1 = 1;
    public static final int STYLEABLE_117_INDEX_2 = 2;
    public static final int STYLEABLE_117_INDEX_3 = 3;
    public static final int STYLEABLE_117_INDEX_4 = 4;
    public static final int STYLEABLE_117_INDEX_5 = 5;
    public static final int STYLEABLE_117_INDEX_6 = 6;
    public static final int STYLEABLE_117_INDEX_7 = 7;
    public static final int STYLEABLE_117_INDEX_8 = 8;
    public static final int STYLEABLE_117_INDEX_9 = 9;
    public static final int STYLEABLE_117_INDEX_10 = 10;
    public static final int STYLEABLE_117_INDEX_11 = 11;
    public static final int STYLEABLE_117_INDEX_12 = 12;
    public static final int STYLEABLE_117_INDEX_13 = 13;
    public static final int STYLEABLE_117_INDEX_14 = 14;
    public static final int STYLEABLE_117_INDEX_15 = 15;
    public static final int STYLEABLE_117_INDEX_16 = 16;
    public static final int STYLEABLE_117_INDEX_17 = 17;
    public static final int STYLEABLE_117_INDEX_18 = 18;
    public static final int STYLEABLE_117_INDEX_19 = 19;
    public static final int STYLEABLE_117_INDEX_20 = 20;
    public static final int STYLEABLE_117_INDEX_21 = 21;
    public static final int STYLEABLE_117_INDEX_22 = 22;
    public static final int STYLEABLE_117_INDEX_23 = 23;
    public static final int STYLEABLE_117_INDEX_24 = 24;
    public static final int STYLEABLE_117_INDEX_25 = 25;
    /**
     * STYLEABLE_118 has sixteen entries. Positions 0 to 10 are named. Above that, only 12
     * (0x7f0401d4) and 14 (0x7f04044b) are named, while 11 (0x01010585), 13 (0x7f0401dd) and 15
     * (0x7f04046e) are not.
     */
    public static final int STYLEABLE_118_INDEX_0 = 0;
    public static final int STYLEABLE_118_INDEX_1 = 1;
    public static final int STYLEABLE_118_INDEX_2 = 2;
    public static final int STYLEABLE_118_INDEX_3 = 3;
    public static final int STYLEABLE_118_INDEX_4 = 4;
    public static final int STYLEABLE_118_INDEX_5 = 5;
    public static final int STYLEABLE_118_INDEX_6 = 6;
    public static final int STYLEABLE_118_INDEX_7 = 7;
    public static final int STYLEABLE_118_INDEX_8 = 8;
    public static final int STYLEABLE_118_INDEX_9 = 9;
    public static final int STYLEABLE_118_INDEX_10 = 10;
    public static final int STYLEABLE_118_INDEX_12 = 12;
    public static final int STYLEABLE_118_INDEX_14 = 14;
    /**
     * STYLEABLE_119 holds only 0x7f04046c.
     */
    public static final int STYLEABLE_119_INDEX_0 = 0;
    /**
     * Indices for the 65-entry STYLEABLE_120, named from 0 to 54 without gaps. Index 5 reads
     * 0x7f04007a, the first entry after the five 0x0101 values.
     */
    public static final int STYLEABLE_120_INDEX_0 = 0;
    public static final int STYLEABLE_120_INDEX_1 = 1;
    public static final int STYLEABLE_120_INDEX_2 = 2;
    public static final int STYLEABLE_120_INDEX_3 = 3;
    public static final int STYLEABLE_120_INDEX_4 = 4;
    public static final int STYLEABLE_120_INDEX_5 = 5;
    public static final int STYLEABLE_120_INDEX_6 = 6;
    public static final int STYLEABLE_120_INDEX_7 = 7;
    public static final int STYLEABLE_120_INDEX_8 = 8;
    public static final int STYLEABLE_120_INDEX_9 = 9;
    public static final int STYLEABLE_120_INDEX_10 = 10;
    public static final int STYLEABLE_120_INDEX_11 = 11;
    public static final int STYLEABLE_120_INDEX_12 = 12;
    public static final int STYLEABLE_120_INDEX_13 = 13;
    public static final int STYLEABLE_120_INDEX_14 = 14;
    public static final int STYLEABLE_120_INDEX_15 = 15;
    public static final int STYLEABLE_120_INDEX_16 = 16;
    public static final int STYLEABLE_120_INDEX_17 = 17;
    public static final int STYLEABLE_120_INDEX_18 = 18;
    public static final int STYLEABLE_120_INDEX_19 = 19;
    public static final int STYLEABLE_120_INDEX_20 = 20;
    public static final int STYLEABLE_120_INDEX_21 = 21;
    public static final int STYLEABLE_120_INDEX_22 = 22;
    public static final int STYLEABLE_120_INDEX_23 = 23;
    public static final int STYLEABLE_120_INDEX_24 = 24;
    public static final int STYLEABLE_120_INDEX_25 = 25;
    public static final int STYLEABLE_120_INDEX_26 = 26;
    public static final int STYLEABLE_120_INDEX_27 = 27;
    public static final int STYLEABLE_120_INDEX_28 = 28;
    public static final int STYLEABLE_120_INDEX_29 = 29;
    public static final int STYLEABLE_120_INDEX_30 = 30;
    public static final int STYLEABLE_120_INDEX_31 = 31;
    public static final int STYLEABLE_120_INDEX_32 = 32;
    public static final int STYLEABLE_120_INDEX_33 = 33;
    public static final int STYLEABLE_120_INDEX_34 = 34;
    public static final int STYLEABLE_120_INDEX_35 = 35;
    public static final int STYLEABLE_120_INDEX_36 = 36;
    public static final int STYLEABLE_120_INDEX_37 = 37;
    public static final int STYLEABLE_120_INDEX_38 = 38;
    public static final int STYLEABLE_120_INDEX_39 = 39;
    public static final int STYLEABLE_120_INDEX_40 = 40;
    public static final int STYLEABLE_120_INDEX_41 = 41;
    public static final int STYLEABLE_120_INDEX_42 = 42;
    public static final int STYLEABLE_120_INDEX_43 = 43;
    public static final int STYLEABLE_120_INDEX_44 = 44;
    public static final int STYLEABLE_120_INDEX_45 = 45;
    public static final int STYLEABLE_120_INDEX_46 = 46;
    public static final int STYLEABLE_120_INDEX_47 = 47;
    public static final int STYLEABLE_120_INDEX_48 = 48;
    public static final int STYLEABLE_120_INDEX_49 = 49;
    public static final int STYLEABLE_120_INDEX_50 = 50;
    public static final int STYLEABLE_120_INDEX_51 = 51;
    public static final int STYLEABLE_120_INDEX_52 = 52;
    public static final int STYLEABLE_120_INDEX_53 = 53;
    public static final int STYLEABLE_120_INDEX_54 = 54;
    /**
     * Positions 55 and 56 of STYLEABLE_120, holding 0x7f0403c1 and 0x7f0403c4, have no constants.
     * Naming resumes at 57 and runs to 64, the last entry, 0x7f04041c.
     */
    public static final int STYLEABLE_120_INDEX_57 = 57;
    public static final int STYLEABLE_120_INDEX_58 = 58;
    public static final int STYLEABLE_120_INDEX_59 = 59;
    public static final int STYLEABLE_120_INDEX_60 = 60;
    public static final int STYLEABLE_120_INDEX_61 = 61;
    public static final int STYLEABLE_120_INDEX_62 = 62;
    public static final int STYLEABLE_120_INDEX_63 = 63;
    public static final int STYLEABLE_120_INDEX_64 = 64;
    /**
     * Covers the three entries of STYLEABLE_121, the last array that has index constants.
     */
    public static final int STYLEABLE_121_INDEX_0 = 0;
    public static final int STYLEABLE_121_INDEX_1 = 1;
    public static final int STYLEABLE_121_INDEX_2 = 2;

    /**
     * The arrays are static final, which binds only the reference. Their elements can still be
     * written through the array, and every reader shares the same instance. This 29-entry array
     * and most others have no index constants here, so positions into them are not named in this
     * class.
     */
    public final static int[] STYLEABLE_1 = new int[]{
        0x7f040050, 0x7f040058, 0x7f040059, 0x7f040111, 0x7f040112, 0x7f040113, 0x7f040114, 0x7f040115,
        0x7f040116, 0x7f04013f, 0x7f040160, 0x7f040161, 0x7f040184, 0x7f0401ee, 0x7f0401f5, 0x7f040200,
        0x7f040201, 0x7f040204, 0x7f04021b, 0x7f040230, 0x7f0402b6, 0x7f040327, 0x7f04036c, 0x7f04037f,
        0x7f040380, 0x7f040415, 0x7f040419, 0x7f040493, 0x7f0404a1
    };

    /**
     * Single-entry arrays: STYLEABLE_2 holds 0x010100b3 and STYLEABLE_3 holds 0x0101013f, so 0 is
     * the only valid position in each.
     */
    public final static int[] STYLEABLE_2 = new int[]{0x010100b3};
    public final static int[] STYLEABLE_3 = new int[]{0x0101013f};
    /**
     * STYLEABLE_4 has length zero, so any index into it throws ArrayIndexOutOfBoundsException and
     * a loop over it runs no iterations.
     */
    public final static int[] STYLEABLE_4 = new int[]{};

    /**
     * Several entries here also appear in STYLEABLE_1 (0x7f040050, 0x7f040058, 0x7f0401ee,
     * 0x7f040419, 0x7f0404a1) but at different positions, since this array has only six entries.
     */
    public final static int[] STYLEABLE_5 = new int[]{
        0x7f040050, 0x7f040058, 0x7f0400e7, 0x7f0401ee, 0x7f040419, 0x7f0404a1
    };
    public final static int[] STYLEABLE_6 = new int[]{0x7f0401a1, 0x7f040221};
    public final static int[] STYLEABLE_7 = new int[]{
        0x010100f2, 0x7f04008e, 0x7f04008f, 0x7f0402ab, 0x7f0402ac, 0x7f040322,
        0x7f0403d9, 0x7f0403e5
    };
    /**
     * Holds the same six values in the same order as STYLEABLE_111, but the two are separate
     * arrays, so a write to one does not change the other.
     */
    public final static int[] STYLEABLE_8 = new int[]{
        0x0101011c,
        0x01010194, 0x01010195, 0x01010196,
        0x0101030c, 0x0101030d
    };
    public final static int[] STYLEABLE_9 = new int[]{0x010100d0, 0x01010199};
    public final static int[] STYLEABLE_10 = new int[]{
        0x01010199, 0x01010449, 0x0101044a, 0x0101044b
    };
    /**
     * The array indexed by the STYLEABLE_11_INDEX constants. Its eight entries rise in value, and
     * each position from 0 to 7 has a constant. Inserting or removing an entry would shift every
     * later position, so the matching constants would have to be renumbered with it.
     */
    public final static int[] STYLEABLE_11 = new int[]{
        0x010100d4, 0x0101048f, 0x01010540,
        0x7f040184, 0x7f0401a2, 0x7f0402a0, 0x7f0402a1, 0x7f04040f
    };
    /**
     * Four entries, no index constants.
     */
    public final static int[] STYLEABLE_12 = new int[]{0x7f040409, 0x7f04040a, 0x7f04040c, 0x7f04040d};
    public final static int[] STYLEABLE_13 = new int[]{0x7f04029c, 0x7f04029d};
    public final static int[] STYLEABLE_14 = new int[]{0x01010119, 0x7f0403fe, 0x7f040491, 0x7f040492};
    public final static int[] STYLEABLE_15 = new int[]{0x01010142, 0x7f04048c, 0x7f04048d, 0x7f04048e};
    /**
     * Every entry of this seven-entry array is a 0x0101 value; there are no index constants for
     * it.
     */
    public final static int[] STYLEABLE_16 = new int[]{
        0x01010034, 0x0101016d, 0x0101016e,
        0x0101016f, 0x01010170, 0x01010392,
        0x01010393
    };
    public final static int[] STYLEABLE_17 = new int[]{
        0x01010034, 0x7f040049, 0x7f04004a, 0x7f04004b, 0x7f04004c, 0x7f04004d,
        0x7f040170, 0x7f040171, 0x7f040173, 0x7f040174, 0x7f040176, 0x7f040177, 0x7f040178, 0x7f040179,
        0x7f040187, 0x7f0401bc, 0x7f0401d4, 0x7f0401dd, 0x7f04024c, 0x7f0402a4, 0x7f04044b, 0x7f04046e
    };
    /**
     * The largest array without index constants here. It begins with two 0x0101 values followed by
     * a long run of 0x7f04 values, so a position into it must be counted by hand.
     */
    public final static int[] STYLEABLE_18 = new int[]{
        0x01010057, 0x010100ae, 0x7f040003, 0x7f040004, 0x7f040005,
        0x7f040006, 0x7f040007, 0x7f040008, 0x7f040009, 0x7f04000a, 0x7f04000b, 0x7f04000c, 0x7f04000d,
        0x7f04000e, 0x7f04000f, 0x7f040011, 0x7f040012, 0x7f040013, 0x7f040014, 0x7f040015, 0x7f040016,
        0x7f040017, 0x7f040018, 0x7f040019, 0x7f04001a, 0x7f04001b, 0x7f04001c, 0x7f04001d, 0x7f04001e,
        0x7f04001f, 0x7f040020, 0x7f040021, 0x7f040022, 0x7f040023, 0x7f040028, 0x7f04002d, 0x7f04002e,
        0x7f04002f, 0x7f040030, 0x7f040048, 0x7f040075, 0x7f040087, 0x7f040088, 0x7f040089, 0x7f04008a,
        0x7f04008b, 0x7f040091, 0x7f040092, 0x7f0400ad, 0x7f0400b6, 0x7f0400ef, 0x7f0400f0, 0x7f0400f1,
        0x7f0400f2, 0x7f0400f3, 0x7f0400f4, 0x7f0400f5, 0x7f0400fe, 0x7f0400ff, 0x7f040106, 0x7f040120,
        0x7f040157, 0x7f04015c, 0x7f04015d, 0x7f040165, 0x7f040167, 0x7f04017c, 0x7f04017d, 0x7f040180,
        0x7f040181, 0x7f040183, 0x7f040200, 0x7f040214, 0x7f0402a7, 0x7f0402a8, 0x7f0402a9, 0x7f0402aa,
        0x7f0402ad, 0x7f0402ae, 0x7f0402af, 0x7f0402b0, 0x7f0402b1, 0x7f0402b2, 0x7f0402b3, 0x7f0402b4,
        0x7f0402b5, 0x7f040347, 0x7f040348, 0x7f040349, 0x7f04036b, 0x7f04036d, 0x7f04038a, 0x7f04038c,
        0x7f04038d, 0x7f04038e, 0x7f0403b4, 0x7f0403b9, 0x7f0403bb, 0x7f0403bc, 0x7f0403f0, 0x7f0403f1,
        0x7f040426, 0x7f040456, 0x7f040458, 0x7f040459, 0x7f04045a, 0x7f04045c, 0x7f04045d, 0x7f04045e,
        0x7f04045f, 0x7f040468, 0x7f040469, 0x7f0404a4, 0x7f0404a5, 0x7f0404a6, 0x7f0404a7, 0x7f040502,
        0x7f040512, 0x7f040513, 0x7f040514, 0x7f040515, 0x7f040516, 0x7f040517, 0x7f040518, 0x7f040519,
        0x7f04051a, 0x7f04051b
    };
    /**
     * The array indexed by STYLEABLE_19_INDEX_0 through _6, one constant per entry.
     */
    public final static int[] STYLEABLE_19 = new int[]{
        0x7f040051, 0x7f04005d, 0x7f04005f, 0x7f040202, 0x7f0402da, 0x7f04032f, 0x7f040501
    };
    /**
     * The array indexed by STYLEABLE_20_INDEX_1 through _8. Its first entry, 0x01010139, is
     * reached only by the literal index 0.
     */
    public final static int[] STYLEABLE_20 = new int[]{
        0x01010139, 0x7f0401f3, 0x7f04021c, 0x7f0402fa, 0x7f0403cc, 0x7f0403cf,
        0x7f0404af, 0x7f0404b2, 0x7f0404b4
    };
    public final static int[] STYLEABLE_21 = new int[]{
        0x7f04005a, 0x7f040184, 0x7f0401ae, 0x7f0401af, 0x7f0401b0, 0x7f0401b1, 0x7f0401b2, 0x7f0401f6,
        0x7f040340, 0x7f040342, 0x7f040343
    };
    public final static int[] STYLEABLE_22 = new int[]{0x7f04022b};
    /**
     * The array indexed by STYLEABLE_23_INDEX_0 through _16. Its eighteenth entry, 0x7f0403c4, has
     * no constant.
     */
    public final static int[] STYLEABLE_23 = new int[]{
        0x0101011f, 0x01010440, 0x7f04005a, 0x7f040068,
        0x7f040069, 0x7f04006a, 0x7f04006b, 0x7f04006c, 0x7f04006e, 0x7f04006f, 0x7f040070, 0x7f0401e5,
        0x7f040340, 0x7f040342, 0x7f040343, 0x7f040346, 0x7f0403c1, 0x7f0403c4
    };
    public final static int[] STYLEABLE_24 = new int[]{0x7f040036};
    /**
     * The array behind STYLEABLE_25_INDEX_3. Its thirteen entries are two 0x0101 values and eleven
     * 0x7f04 values, and only position 3 is named.
     */
    public final static int[] STYLEABLE_25 = new int[]{
        0x0101013f, 0x01010140,
        0x7f040096, 0x7f040097, 0x7f040098, 0x7f04009a, 0x7f04009b, 0x7f04009c, 0x7f040117, 0x7f040118,
        0x7f04011a, 0x7f04011b, 0x7f04011d
    };
    /**
     * The array indexed by the STYLEABLE_26 constants. Its 42 entries start with seven 0x0101
     * values, so the first 0x7f04 entry, 0x7f0400b0, sits at index 7.
     */
    public final static int[] STYLEABLE_26 = new int[]{
        0x01010034, 0x01010095, 0x01010098,
        0x010100ab, 0x0101011f, 0x0101014f,
        0x010101e5, 0x7f0400b0, 0x7f0400b1, 0x7f0400b4, 0x7f0400b5, 0x7f0400b7, 0x7f0400b8,
        0x7f0400b9, 0x7f0400bb, 0x7f0400bc, 0x7f0400bd, 0x7f0400be, 0x7f0400bf, 0x7f0400c0, 0x7f0400c1,
        0x7f0400c6, 0x7f0400c7, 0x7f0400c8, 0x7f0400ca, 0x7f0400e0, 0x7f0400e1, 0x7f0400e2, 0x7f0400e3,
        0x7f0400e4, 0x7f0400e5, 0x7f0400e6, 0x7f040195, 0x7f0401f4, 0x7f040206, 0x7f04020b, 0x7f04039c,
        0x7f0403c1, 0x7f0403c4, 0x7f0403d4, 0x7f04046a, 0x7f040475
    };
    /**
     * The array indexed by STYLEABLE_27_INDEX_0 through _6.
     */
    public final static int[] STYLEABLE_27 = new int[]{
        0x7f0400af, 0x7f0400c2, 0x7f0400c3, 0x7f0400c4, 0x7f0403be, 0x7f0403e6, 0x7f0403e8
    };
    public final static int[] STYLEABLE_28 = new int[]{0x7f04021d, 0x7f04021f, 0x7f040220};
    public final static int[] STYLEABLE_29 = new int[]{0x7f0400dc, 0x7f0400df};
    /**
     * The array behind STYLEABLE_30_INDEX_0 through _2.
     */
    public final static int[] STYLEABLE_30 = new int[]{0x7f0400dd, 0x7f0402d1, 0x7f0403bf};
    public final static int[] STYLEABLE_31 = new int[]{
        0x7f0400eb, 0x7f0400ec, 0x7f04011e, 0x7f0401a4, 0x7f0401a5, 0x7f0401a6, 0x7f0401a7, 0x7f0401a8,
        0x7f0401a9, 0x7f0401aa, 0x7f0401ad, 0x7f0401df, 0x7f0402de, 0x7f0403aa, 0x7f0403ac, 0x7f040410,
        0x7f040493, 0x7f040495, 0x7f040497, 0x7f0404a3
    };
    public final static int[] STYLEABLE_32 = new int[]{0x7f040256, 0x7f040257};
    public final static int[] STYLEABLE_33 = new int[]{
        0x010101a5, 0x0101031f, 0x01010647,
        0x7f040037, 0x7f040247
    };
    public final static int[] STYLEABLE_34 = new int[]{
        0x01010107, 0x7f04008c, 0x7f040094, 0x7f040095
    };
    /**
     * This array, STYLEABLE_36 and STYLEABLE_38 share long runs of the same identifiers, such as
     * 0x7f040258 onward. Because their leading 0x0101 sections differ in length, a shared
     * identifier sits at a different index in each.
     */
    public final static int[] STYLEABLE_35 = new int[]{
        0x010100c4, 0x010100d0, 0x010100dc,
        0x010100f4, 0x010100f5, 0x010100f7,
        0x010100f8, 0x010100f9, 0x010100fa,
        0x0101011f, 0x01010120, 0x0101013f,
        0x01010140, 0x0101031f, 0x01010320,
        0x01010321, 0x01010322, 0x01010323, 0x01010324,
        0x01010325, 0x01010326, 0x01010327, 0x01010328,
        0x010103b5, 0x010103b6, 0x010103fa, 0x01010440,
        0x7f04003b, 0x7f04003c, 0x7f040063, 0x7f040064, 0x7f040065, 0x7f0400a8, 0x7f04010c, 0x7f04010d,
        0x7f04016f, 0x7f0401c0, 0x7f0401c1, 0x7f0401c2, 0x7f0401c3, 0x7f0401c4, 0x7f0401c5, 0x7f0401c6,
        0x7f0401c7, 0x7f0401c8, 0x7f0401c9, 0x7f0401ca, 0x7f0401cb, 0x7f0401cc, 0x7f0401ce, 0x7f0401cf,
        0x7f0401d0, 0x7f0401d1, 0x7f0401d2, 0x7f0401ea, 0x7f040258, 0x7f040259, 0x7f04025a, 0x7f04025b,
        0x7f04025c, 0x7f04025d, 0x7f04025e, 0x7f04025f, 0x7f040260, 0x7f040261, 0x7f040262, 0x7f040263,
        0x7f040264, 0x7f040265, 0x7f040266, 0x7f040267, 0x7f040268, 0x7f040269, 0x7f04026a, 0x7f04026b,
        0x7f04026c, 0x7f04026d, 0x7f04026e, 0x7f04026f, 0x7f040270, 0x7f040271, 0x7f040272, 0x7f040273,
        0x7f040274, 0x7f040275, 0x7f040276, 0x7f040277, 0x7f040278, 0x7f040279, 0x7f04027a, 0x7f04027b,
        0x7f04027c, 0x7f04027d, 0x7f04027e, 0x7f04027f, 0x7f040280, 0x7f040281, 0x7f040282, 0x7f040283,
        0x7f040284, 0x7f040285, 0x7f040287, 0x7f040288, 0x7f04028c, 0x7f04028d, 0x7f04028e, 0x7f04028f,
        0x7f040290, 0x7f040291, 0x7f040292, 0x7f040295, 0x7f04029f, 0x7f04031c, 0x7f04031d, 0x7f04034f,
        0x7f040358, 0x7f040364, 0x7f040384, 0x7f040385, 0x7f040386, 0x7f0404b7, 0x7f0404b9, 0x7f0404bb,
        0x7f040507
    };
    /**
     * Has no index constants. It shares many values with STYLEABLE_35 and STYLEABLE_38, but its
     * 0x0101 section holds a different set of entries.
     */
    public final static int[] STYLEABLE_36 = new int[]{
        0x010100c4, 0x010100d5, 0x010100d6,
        0x010100d7, 0x010100d8, 0x010100d9,
        0x010100dc, 0x010100f4, 0x010100f5,
        0x010100f6, 0x010100f7, 0x010100f8,
        0x010100f9, 0x010100fa, 0x0101011f, 0x01010120,
        0x0101013f, 0x01010140, 0x010103b3, 0x010103b4,
        0x010103b5, 0x010103b6, 0x01010440, 0x0101053b,
        0x0101053c, 0x7f040063, 0x7f040064, 0x7f040065, 0x7f0400a8, 0x7f0400ce, 0x7f0400cf, 0x7f0400d0,
        0x7f0400d1, 0x7f0400d2, 0x7f040109, 0x7f04010c, 0x7f04010d, 0x7f0401c0, 0x7f0401c1, 0x7f0401c2,
        0x7f0401c3, 0x7f0401c4, 0x7f0401c5, 0x7f0401c6, 0x7f0401c7, 0x7f0401c8, 0x7f0401c9, 0x7f0401ca,
        0x7f0401cb, 0x7f0401cc, 0x7f0401ce, 0x7f0401cf, 0x7f0401d0, 0x7f0401d1, 0x7f0401d2, 0x7f0401ea,
        0x7f04024f, 0x7f040258, 0x7f040259, 0x7f04025a, 0x7f04025b, 0x7f04025c, 0x7f04025d, 0x7f04025e,
        0x7f04025f, 0x7f040260, 0x7f040261, 0x7f040262, 0x7f040263, 0x7f040264, 0x7f040265, 0x7f040266,
        0x7f040267, 0x7f040268, 0x7f040269, 0x7f04026a, 0x7f04026b, 0x7f04026c, 0x7f04026d, 0x7f04026e,
        0x7f04026f, 0x7f040270, 0x7f040271, 0x7f040272, 0x7f040273, 0x7f040274, 0x7f040275, 0x7f040276,
        0x7f040277, 0x7f040278, 0x7f040279, 0x7f04027a, 0x7f04027b, 0x7f04027c, 0x7f04027d, 0x7f04027e,
        0x7f04027f, 0x7f040280, 0x7f040281, 0x7f040282, 0x7f040283, 0x7f040284, 0x7f040285, 0x7f040287,
        0x7f040288, 0x7f04028c, 0x7f04028d, 0x7f04028e, 0x7f04028f, 0x7f040290, 0x7f040291, 0x7f040292,
        0x7f040295, 0x7f04029a, 0x7f04029f
    };
    public final static int[] STYLEABLE_37 = new int[]{0x7f04010f, 0x7f04035d};
    /**
     * Has no index constants. Compared with STYLEABLE_35, its 0x7f04 run omits 0x7f04026a and
     * 0x7f040281, so positions after those points do not line up with the other array.
     */
    public final static int[] STYLEABLE_38 = new int[]{
        0x010100c4, 0x010100d0, 0x010100dc,
        0x010100f4, 0x010100f5, 0x010100f7,
        0x010100f8, 0x010100f9, 0x010100fa,
        0x0101011f, 0x01010120, 0x0101013f,
        0x01010140, 0x010101b5, 0x010101b6,
        0x0101031f, 0x01010320, 0x01010321, 0x01010322,
        0x01010323, 0x01010324, 0x01010325, 0x01010326,
        0x01010327, 0x01010328, 0x010103b5, 0x010103b6,
        0x010103fa, 0x01010440,
        0x7f04003b, 0x7f04003c, 0x7f040063, 0x7f040064, 0x7f040065, 0x7f0400a8, 0x7f040108, 0x7f04010c,
        0x7f04010d, 0x7f040155, 0x7f04016f, 0x7f0401c0, 0x7f0401c1, 0x7f0401c2, 0x7f0401c3, 0x7f0401c4,
        0x7f0401c5, 0x7f0401c6, 0x7f0401c7, 0x7f0401c8, 0x7f0401c9, 0x7f0401ca, 0x7f0401cb, 0x7f0401cc,
        0x7f0401ce, 0x7f0401cf, 0x7f0401d0, 0x7f0401d1, 0x7f0401d2, 0x7f0401ea, 0x7f040258, 0x7f040259,
        0x7f04025a, 0x7f04025b, 0x7f04025c, 0x7f04025d, 0x7f04025e, 0x7f04025f, 0x7f040260, 0x7f040261,
        0x7f040262, 0x7f040263, 0x7f040264, 0x7f040265, 0x7f040266, 0x7f040267, 0x7f040268, 0x7f040269,
        0x7f04026b, 0x7f04026c, 0x7f04026d, 0x7f04026e, 0x7f04026f, 0x7f040270, 0x7f040271, 0x7f040272,
        0x7f040273, 0x7f040274, 0x7f040275, 0x7f040276, 0x7f040277, 0x7f040278, 0x7f040279, 0x7f04027a,
        0x7f04027b, 0x7f04027c, 0x7f04027d, 0x7f04027e, 0x7f04027f, 0x7f040280, 0x7f040282, 0x7f040283,
        0x7f040284, 0x7f040285, 0x7f040287, 0x7f040288, 0x7f04028c, 0x7f04028d, 0x7f04028e, 0x7f04028f,
        0x7f040290, 0x7f040291, 0x7f040292, 0x7f040295, 0x7f04029f, 0x7f04031c, 0x7f04031d, 0x7f04034f,
        0x7f040358, 0x7f040364, 0x7f040386, 0x7f0404b9, 0x7f0404bb
    };
    public final static int[] STYLEABLE_39 = new int[]{0x7f040246, 0x7f04040e};
    public final static int[] STYLEABLE_40 = new int[]{
        0x010100b3, 0x7f040253, 0x7f040254, 0x7f040255, 0x7f040286, 0x7f040293,
        0x7f040294
    };
    public final static int[] STYLEABLE_41 = new int[]{
        0x7f040046, 0x7f040139, 0x7f04013a, 0x7f04013b, 0x7f04013c, 0x7f04013d, 0x7f04013e, 0x7f040140,
        0x7f040141, 0x7f040142, 0x7f0402f6
    };
    public final static int[] STYLEABLE_42 = new int[]{
        0x7f040043, 0x7f040044, 0x7f040060, 0x7f0400ee, 0x7f040175, 0x7f0401e4, 0x7f0403ef, 0x7f040480
    };
    public final static int[] STYLEABLE_43 = new int[]{
        0x7f0400ea, 0x7f040184, 0x7f0401ab, 0x7f0401f4, 0x7f0403d4, 0x7f0403e3
    };
    public final static int[] STYLEABLE_44 = new int[]{0x7f040066, 0x7f040067};
    /**
     * The array indexed by the STYLEABLE_45 constants. It has seventeen entries, and positions 13
     * and 14 are not named.
     */
    public final static int[] STYLEABLE_45 = new int[]{
        0x0101000e, 0x7f04005a, 0x7f04005b, 0x7f040074, 0x7f040184, 0x7f040195, 0x7f0401b3,
        0x7f0401b4, 0x7f0401f4, 0x7f040203, 0x7f0402dc, 0x7f04037d, 0x7f04039c, 0x7f0403c1, 0x7f0403c4,
        0x7f0403d4, 0x7f0404f9
    };
    public final static int[] STYLEABLE_46 = new int[]{0x7f040066};
    /**
     * The array indexed by STYLEABLE_47_INDEX_0 and _1.
     */
    public final static int[] STYLEABLE_47 = new int[]{0x7f040239, 0x7f0402a5};
    public final static int[] STYLEABLE_48 = new int[]{
        0x7f0401d5, 0x7f0401d6, 0x7f0401d7, 0x7f0401d8, 0x7f0401d9, 0x7f0401da, 0x7f0401db
    };
    public final static int[] STYLEABLE_49 = new int[]{
        0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f0401d3, 0x7f0401dc, 0x7f0401dd,
        0x7f0401de, 0x7f0404e0
    };
    /**
     * The array indexed by STYLEABLE_50_INDEX_0 through _2.
     */
    public final static int[] STYLEABLE_50 = new int[]{
        0x01010109, 0x01010200, 0x7f0401e1
    };
    public final static int[] STYLEABLE_51 = new int[]{
        0x0101019d, 0x0101019e,
        0x010101a1, 0x010101a2,
        0x010101a3, 0x010101a4,
        0x01010201, 0x0101020b, 0x01010510, 0x01010511, 0x01010512, 0x01010513
    };
    public final static int[] STYLEABLE_52 = new int[]{0x010101a5, 0x01010514};
    public final static int[] STYLEABLE_53 = new int[]{
        0x7f040039, 0x7f040071, 0x7f040085, 0x7f04011f, 0x7f040134, 0x7f040215, 0x7f040216, 0x7f040217,
        0x7f040219, 0x7f04033e, 0x7f04039f, 0x7f0403a0, 0x7f0403a2, 0x7f04050a
    };
    public final static int[] STYLEABLE_54 = new int[]{0x7f040340, 0x7f040342, 0x7f040343, 0x7f040346};
    public final static int[] STYLEABLE_55 = new int[]{
        0x0101031f, 0x01010320, 0x01010321,
        0x01010322, 0x01010323, 0x01010324, 0x01010325,
        0x01010326, 0x01010327, 0x01010328, 0x010103fa,
        0x01010440, 0x7f040138, 0x7f0401e3, 0x7f04031c,
        0x7f04031e, 0x7f0404b7, 0x7f0404b9, 0x7f0404bb
    };
    public final static int[] STYLEABLE_56 = new int[]{
        0x0101031f, 0x01010322, 0x01010323,
        0x01010324, 0x01010325, 0x01010326, 0x01010327,
        0x01010328, 0x010103fa, 0x01010440, 0x7f040138, 0x7f0401e3, 0x7f04031c,
        0x7f04031e, 0x7f0404b9, 0x7f0404bb, 0x7f04050c, 0x7f04050d, 0x7f04050e, 0x7f04050f,
        0x7f040510
    };
    public final static int[] STYLEABLE_57 = new int[]{
        0x7f040138, 0x7f04016f, 0x7f0401e3, 0x7f040244, 0x7f04031e, 0x7f04034f, 0x7f040351, 0x7f040352,
        0x7f040353, 0x7f040354, 0x7f0403e9, 0x7f0404b9
    };
    public final static int[] STYLEABLE_58 = new int[]{
        0x0101031f, 0x01010322, 0x01010323,
        0x01010324, 0x01010325, 0x01010326, 0x01010327,
        0x01010328, 0x010103fa, 0x01010440, 0x7f040138, 0x7f0401e3, 0x7f04031c,
        0x7f04031e, 0x7f0404b9, 0x7f0404bb, 0x7f04050b, 0x7f04050c, 0x7f04050d, 0x7f04050e,
        0x7f04050f
    };
    public final static int[] STYLEABLE_59 = new int[]{
        0x7f0401e3, 0x7f04031e, 0x7f04031f, 0x7f040320, 0x7f040331, 0x7f040333, 0x7f040334, 0x7f0404bd,
        0x7f0404be, 0x7f0404bf, 0x7f040504, 0x7f040505, 0x7f040506
    };
    public final static int[] STYLEABLE_60 = new int[]{
        0x010100c4, 0x010100f4, 0x010100f5,
        0x010100f7, 0x010100f8, 0x010100f9,
        0x010100fa, 0x010103b5, 0x010103b6,
        0x7f040063, 0x7f040064, 0x7f040065, 0x7f0400a8, 0x7f04010c, 0x7f04010d, 0x7f0401ea,
        0x7f040258, 0x7f040259, 0x7f04025a, 0x7f04025b, 0x7f04025c, 0x7f04025d, 0x7f04025e, 0x7f04025f,
        0x7f040260, 0x7f040261, 0x7f040262, 0x7f040263, 0x7f040264, 0x7f040265, 0x7f040266, 0x7f040267,
        0x7f040268, 0x7f040269, 0x7f04026a, 0x7f04026b, 0x7f04026c, 0x7f04026d, 0x7f04026e, 0x7f04026f,
        0x7f040270, 0x7f040271, 0x7f040272, 0x7f040273, 0x7f040274, 0x7f040275, 0x7f040276, 0x7f040277,
        0x7f040278, 0x7f040279, 0x7f04027b, 0x7f04027c, 0x7f04027d, 0x7f04027e, 0x7f04027f, 0x7f040280,
        0x7f040281, 0x7f040282, 0x7f040283, 0x7f040284, 0x7f040285, 0x7f040287, 0x7f040288, 0x7f04028c,
        0x7f04028d, 0x7f04028e, 0x7f04028f, 0x7f040290, 0x7f040291, 0x7f040292, 0x7f040295, 0x7f04029f,
        0x7f0402db, 0x7f0402e0, 0x7f0402f9, 0x7f0402fd
    };
    public final static int[] STYLEABLE_61 = new int[]{
        0x010100af, 0x010100c4, 0x01010126,
        0x01010127, 0x01010128, 0x7f040161, 0x7f040166, 0x7f0402f3,
        0x7f0403d3
    };
    public final static int[] STYLEABLE_62 = new int[]{
        0x010100b3, 0x010100f4, 0x010100f5, 0x01010181
    };
    /**
     * The array indexed by STYLEABLE_63_INDEX_0 and _1.
     */
    public final static int[] STYLEABLE_63 = new int[]{0x7f04021a, 0x7f04021e};
    public final static int[] STYLEABLE_64 = new int[]{0x010102ac, 0x010102ad};
    public final static int[] STYLEABLE_65 = new int[]{
        0x7f040052, 0x7f040053, 0x7f040054,
        0x7f040055
    };
    public final static int[] STYLEABLE_66 = new int[]{0x7f0402ba, 0x7f0402bb, 0x7f0402bc, 0x7f0402bd, 0x7f0402be};
    public final static int[] STYLEABLE_67 = new int[]{0x01010220};
    /**
     * The array indexed by the STYLEABLE_68 constants. It has 21 entries, and positions 17 and 18
     * are not named.
     */
    public final static int[] STYLEABLE_68 = new int[]{
        0x010100d4, 0x010101b7, 0x010101b8, 0x010101b9,
        0x010101ba, 0x010101e5, 0x7f04005a, 0x7f04005b, 0x7f040128,
        0x7f040184, 0x7f040204, 0x7f040207, 0x7f040208, 0x7f040209, 0x7f04020c, 0x7f04020d, 0x7f04039c,
        0x7f0403c1, 0x7f0403c4, 0x7f040411, 0x7f040412
    };
    /**
     * The array indexed by STYLEABLE_69_INDEX_0 through _2.
     */
    public final static int[] STYLEABLE_69 = new int[]{0x7f0400ae, 0x7f0403be, 0x7f0403e8};
    /**
     * The array indexed by the STYLEABLE_70 constants. It has ten entries, and positions 0 and 5
     * are not named.
     */
    public final static int[] STYLEABLE_70 = new int[]{
        0x0101020d, 0x7f040146, 0x7f040147, 0x7f040148, 0x7f040149, 0x7f04032d,
        0x7f04038b, 0x7f040520, 0x7f040521, 0x7f040522
    };
    /**
     * The array indexed by STYLEABLE_71_INDEX_0 through _9.
     */
    public final static int[] STYLEABLE_71 = new int[]{
        0x010101b7, 0x010101b8, 0x010101b9,
        0x010101ba, 0x7f040229, 0x7f040232, 0x7f040233,
        0x7f04023a, 0x7f04023b, 0x7f04023f
    };
    /**
     * The array indexed by the STYLEABLE_72 constants. It has twelve entries, and positions 7 to 9
     * are not named.
     */
    public final static int[] STYLEABLE_72 = new int[]{
        0x010101e5, 0x7f040099, 0x7f0400b0, 0x7f0400b2, 0x7f0400b3,
        0x7f0400b4, 0x7f04039c, 0x7f0403c1, 0x7f0403c4, 0x7f04040b, 0x7f040411, 0x7f040412
    };
    /**
     * STYLEABLE_73 and STYLEABLE_74 hold identical contents as two distinct arrays, so comparing
     * them with == yields false while Arrays.equals yields true.
     */
    public final static int[] STYLEABLE_73 = new int[]{0x7f040094, 0x7f0404fa};
    public final static int[] STYLEABLE_74 = new int[]{0x7f040094, 0x7f0404fa};
    /**
     * The array indexed by STYLEABLE_75_INDEX_0 and _1.
     */
    public final static int[] STYLEABLE_75 = new int[]{0x7f0403c1, 0x7f0403c4};
    /**
     * STYLEABLE_76 and STYLEABLE_77 are indexed by their own constants and differ only at position
     * 0.
     */
    public final static int[] STYLEABLE_76 = new int[]{0x010104b6, 0x0101057f, 0x7f0402a4};
    public final static int[] STYLEABLE_77 = new int[]{0x01010034, 0x0101057f, 0x7f0402a4};
    public final static int[] STYLEABLE_78 = new int[]{0x7f0400de, 0x7f040245};
    /**
     * The array indexed by STYLEABLE_79_INDEX_0 through _2.
     */
    public final static int[] STYLEABLE_79 = new int[]{0x7f040326, 0x7f040416, 0x7f040494};
    public final static int[] STYLEABLE_80 = new int[]{
        0x0101000e, 0x010100d0, 0x01010194, 0x010101de, 0x010101df, 0x010101e0
    };
    public final static int[] STYLEABLE_81 = new int[]{
        0x01010002, 0x0101000e, 0x010100d0, 0x01010106, 0x01010194, 0x010101de, 0x010101df,
        0x010101e1, 0x010101e2, 0x010101e3, 0x010101e4, 0x010101e5, 0x0101026f, 0x7f040010,
        0x7f040024, 0x7f040026, 0x7f040038, 0x7f040110, 0x7f04020c, 0x7f04020d, 0x7f040330, 0x7f0403cd,
        0x7f0404a9
    };
    public final static int[] STYLEABLE_82 = new int[]{
        0x010100ae, 0x0101012c, 0x0101012d, 0x0101012e, 0x0101012f, 0x01010130, 0x01010131,
        0x7f04037c, 0x7f040413
    };
    public final static int[] STYLEABLE_83 = new int[]{0x7f0402fe, 0x7f0402ff, 0x7f040300, 0x7f040301, 0x7f040302, 0x7f040303};
    public final static int[] STYLEABLE_84 = new int[]{
        0x7f04003b, 0x7f04003c, 0x7f04016f, 0x7f04031b, 0x7f04031d, 0x7f04034f, 0x7f040384, 0x7f040385,
        0x7f040386, 0x7f0404b9
    };
    public final static int[] STYLEABLE_85 = new int[]{0x7f040332, 0x7f040335};
    public final static int[] STYLEABLE_86 = new int[]{0x7f040040, 0x7f040137, 0x7f04024f, 0x7f040305, 0x7f04031c, 0x7f0403d5};
    public final static int[] STYLEABLE_87 = new int[]{0x7f04014b, 0x7f040250};
    public final static int[] STYLEABLE_88 = new int[]{0x7f040447, 0x7f040448, 0x7f040449};
    /**
     * The array indexed by STYLEABLE_89_INDEX_0 through _10.
     */
    public final static int[] STYLEABLE_89 = new int[]{
        0x7f04005a, 0x7f040184, 0x7f040228, 0x7f04022d, 0x7f04022e, 0x7f040231, 0x7f04023d, 0x7f04023e,
        0x7f04023f, 0x7f04024b, 0x7f0402f4
    };
    public final static int[] STYLEABLE_90 = new int[]{0x7f0401ed, 0x7f0402f5};
    /**
     * The array indexed by STYLEABLE_91_INDEX_0 through _20. Its last two entries have no
     * constants.
     */
    public final static int[] STYLEABLE_91 = new int[]{
        0x010100d4, 0x010100dd, 0x0101011f, 0x7f040184, 0x7f0401ed, 0x7f040228, 0x7f04022a, 0x7f04022c,
        0x7f04022d, 0x7f04022e, 0x7f04022f, 0x7f040232, 0x7f040233, 0x7f040234, 0x7f040235, 0x7f040236,
        0x7f040237, 0x7f040238, 0x7f04023c, 0x7f04023f, 0x7f0402f4, 0x7f0403c1, 0x7f0403c4
    };
    public final static int[] STYLEABLE_92 = new int[]{0x7f0400da, 0x7f040445};
    public final static int[] STYLEABLE_93 = new int[]{
        0x7f040047, 0x7f04016c, 0x7f04016d, 0x7f04016e, 0x7f0402a2, 0x7f0402d7, 0x7f0402df, 0x7f040321,
        0x7f04032b, 0x7f040337, 0x7f04039e, 0x7f0403f9, 0x7f0403fa, 0x7f0403fb, 0x7f0403fc, 0x7f0403fd,
        0x7f0404aa, 0x7f0404ab, 0x7f0404ac
    };
    public final static int[] STYLEABLE_94 = new int[]{0x01010176, 0x010102c9, 0x7f04033d};
    public final static int[] STYLEABLE_95 = new int[]{0x7f040408};
    public final static int[] STYLEABLE_96 = new int[]{0x010100dc, 0x0101031f, 0x7f04027a, 0x7f04031c, 0x7f040507};
    /**
     * The single-entry array indexed by STYLEABLE_97_INDEX_0.
     */
    public final static int[] STYLEABLE_97 = new int[]{0x7f0402d1};
    public final static int[] STYLEABLE_98 = new int[]{0x7f0402fb, 0x7f040500};
    public final static int[] STYLEABLE_99 = new int[]{0x7f04033f, 0x7f040345};
    public final static int[] STYLEABLE_100 = new int[]{0x010100c4, 0x010100eb, 0x010100f1, 0x7f0401b5, 0x7f0401b6, 0x7f0401b7, 0x7f0401b8, 0x7f0401b9, 0x7f040251, 0x7f04039b, 0x7f0403ee, 0x7f0403ff};
    /**
     * The single-entry array indexed by STYLEABLE_101_INDEX_0.
     */
    public final static int[] STYLEABLE_101 = new int[]{0x7f040224};
    public final static int[] STYLEABLE_102 = new int[]{0x7f04006d};
    public final static int[] STYLEABLE_103 = new int[]{0x010100da, 0x0101011f, 0x01010220, 0x01010264, 0x7f0400e0, 0x7f040107, 0x7f04014d, 0x7f0401e6, 0x7f04020f, 0x7f04024e, 0x7f040387, 0x7f040388, 0x7f0403b2, 0x7f0403b3, 0x7f040414, 0x7f04041d, 0x7f040509};
    /**
     * The array indexed by STYLEABLE_104_INDEX_0 through _9.
     */
    public final static int[] STYLEABLE_104 = new int[]{0x7f040123, 0x7f040124, 0x7f040125, 0x7f040126, 0x7f040127, 0x7f040129, 0x7f04012a, 0x7f04012b, 0x7f04012c, 0x7f04012d};
    /**
     * The array indexed by the STYLEABLE_105 constants. Its entries at positions 7 and 8 are not
     * named.
     */
    public final static int[] STYLEABLE_105 = new int[]{0x7f040117, 0x7f040118, 0x7f040119, 0x7f04011a, 0x7f04011b, 0x7f04011c, 0x7f04011d, 0x7f0403c1, 0x7f0403c4, 0x7f040411, 0x7f040412};
    public final static int[] STYLEABLE_106 = new int[]{0x0101000e, 0x01010024, 0x01010146, 0x010102de, 0x010102df, 0x7f0401eb, 0x7f0401ec, 0x7f040249, 0x7f04024a, 0x7f040481, 0x7f040482, 0x7f040483, 0x7f040484, 0x7f040485, 0x7f040489, 0x7f04048a, 0x7f04048b, 0x7f04048f, 0x7f0404af, 0x7f0404b0, 0x7f0404b1, 0x7f0404b3};
    public final static int[] STYLEABLE_107 = new int[]{0x7f0403eb, 0x7f0403ec, 0x7f0403ed};
    /**
     * The array indexed by STYLEABLE_108_INDEX_0 through _7.
     */
    public final static int[] STYLEABLE_108 = new int[]{0x0101011f, 0x7f040025, 0x7f04003d, 0x7f040057, 0x7f04005a, 0x7f04005b, 0x7f040184, 0x7f0402d8};
    public final static int[] STYLEABLE_109 = new int[]{0x010100b2, 0x01010176, 0x0101017b, 0x01010262, 0x7f04036c};
    public final static int[] STYLEABLE_110 = new int[]{0x010100d0, 0x7f04010e};
    public final static int[] STYLEABLE_111 = new int[]{0x0101011c, 0x01010194, 0x01010195, 0x01010196, 0x0101030c, 0x0101030d};
    public final static int[] STYLEABLE_112 = new int[]{0x01010199};
    public final static int[] STYLEABLE_113 = new int[]{0x7f04014f};
    public final static int[] STYLEABLE_114 = new int[]{0x01010124, 0x01010125, 0x01010142, 0x7f0403d8, 0x7f0403f8, 0x7f040422, 0x7f040423, 0x7f040427, 0x7f040486, 0x7f040487, 0x7f040488, 0x7f0404ae, 0x7f0404b5, 0x7f0404b6};
    public final static int[] STYLEABLE_115 = new int[]{0x7f0404fa};
    public final static int[] STYLEABLE_116 = new int[]{0x01010002, 0x010100f2, 0x0101014f};
    /**
     * The array indexed by STYLEABLE_117_INDEX_0 through _25, one constant for each of its 26
     * entries.
     */
    public final static int[] STYLEABLE_117 = new int[]{0x7f04042a, 0x7f04042b, 0x7f04042c, 0x7f04042d, 0x7f04042e, 0x7f04042f, 0x7f040430, 0x7f040431, 0x7f040432, 0x7f040433, 0x7f040434, 0x7f040435, 0x7f040436, 0x7f040437, 0x7f040438, 0x7f040439, 0x7f04043a, 0x7f04043b, 0x7f04043c, 0x7f04043d, 0x7f04043e, 0x7f04043f, 0x7f040440, 0x7f040442, 0x7f040443, 0x7f040444};
    /**
     * The array indexed by the STYLEABLE_118 constants. It has sixteen entries, and positions 11,
     * 13 and 15 are not named.
     */
    public final static int[] STYLEABLE_118 = new int[]{0x01010095, 0x01010096, 0x01010097, 0x01010098, 0x0101009a, 0x0101009b, 0x01010161, 0x01010162, 0x01010163, 0x01010164, 0x010103ac, 0x01010585, 0x7f0401d4, 0x7f0401dd, 0x7f04044b, 0x7f04046e};
    /**
     * The single-entry array indexed by STYLEABLE_119_INDEX_0.
     */
    public final static int[] STYLEABLE_119 = new int[]{0x7f04046c};
    /**
     * The array indexed by the STYLEABLE_120 constants. It has 65 entries, so the highest valid
     * index is 64, and positions 55 and 56 are not named.
     */
    public final static int[] STYLEABLE_120 = new int[]{0x0101000e, 0x0101009a, 0x0101011f, 0x0101013f, 0x01010150, 0x7f04007a, 0x7f04007b, 0x7f04007c, 0x7f04007d, 0x7f04007e, 0x7f04007f, 0x7f040080, 0x7f040081, 0x7f040082, 0x7f040083, 0x7f040084, 0x7f04012e, 0x7f04012f, 0x7f040130, 0x7f040131, 0x7f040132, 0x7f040133, 0x7f04018c, 0x7f04018d, 0x7f04018e, 0x7f04018f, 0x7f040190, 0x7f040191, 0x7f040199, 0x7f04019a, 0x7f04019b, 0x7f04019c, 0x7f04019d, 0x7f04019e, 0x7f04019f, 0x7f0401a3, 0x7f0401ef, 0x7f0401f0, 0x7f0401f1, 0x7f0401f2, 0x7f0401fb, 0x7f0401fc, 0x7f0401fe, 0x7f0401ff, 0x7f04034a, 0x7f04034b, 0x7f04034c, 0x7f04034d, 0x7f04034e, 0x7f04035a, 0x7f04035b, 0x7f04035c, 0x7f040379, 0x7f04037a, 0x7f04037b, 0x7f0403c1, 0x7f0403c4, 0x7f040402, 0x7f040403, 0x7f040404, 0x7f040405, 0x7f040406, 0x7f04041a, 0x7f04041b, 0x7f04041c};
    /**
     * The array indexed by STYLEABLE_121_INDEX_0 through _2.
     */
    public final static int[] STYLEABLE_121 = new int[]{0x01010034, 0x7f040193, 0x7f040194};
    public final static int[] STYLEABLE_122 = new int[]{0x010100af, 0x01010140, 0x7f04008d, 0x7f0400e8, 0x7f0400e9, 0x7f040111, 0x7f040112, 0x7f040113, 0x7f040114, 0x7f040115, 0x7f040116, 0x7f0402b6, 0x7f0402b7, 0x7f0402d9, 0x7f0402f4, 0x7f040324, 0x7f040325, 0x7f04036c, 0x7f040415, 0x7f040417, 0x7f040418, 0x7f040493, 0x7f040498, 0x7f040499, 0x7f04049a, 0x7f04049b, 0x7f04049c, 0x7f04049d, 0x7f04049f, 0x7f0404a0};
    public final static int[] STYLEABLE_123 = new int[]{0x01010034, 0x010100d5, 0x010100f6, 0x0101013f, 0x01010140, 0x0101014f, 0x7f04005a};
    public final static int[] STYLEABLE_124 = new int[]{0x01010320, 0x01010321, 0x01010322, 0x01010323, 0x01010324, 0x01010325, 0x01010326, 0x01010327, 0x01010328, 0x010103fa, 0x01010440, 0x7f0404b7};
    public final static int[] STYLEABLE_125 = new int[]{0x010100d0, 0x7f04004e, 0x7f04010a, 0x7f04010b, 0x7f04017f, 0x7f040250, 0x7f040319, 0x7f04034f, 0x7f040400, 0x7f0404b8, 0x7f0404ba};
    public final static int[] STYLEABLE_126 = new int[]{0x7f04010e, 0x7f040394, 0x7f040395, 0x7f040396, 0x7f040397};
    public final static int[] STYLEABLE_127 = new int[]{0x01010000, 0x010100da, 0x7f040341, 0x7f040344, 0x7f04047e};
    public final static int[] STYLEABLE_128 = new int[]{0x010100d4, 0x7f04005a, 0x7f04005b};
    public final static int[] STYLEABLE_129 = new int[]{0x010100c4};
    /**
     * The last array has three entries and no index constants.
     */
    public final static int[] STYLEABLE_130 = new int[]{0x010100d0, 0x010100f2, 0x010100f3};

}
