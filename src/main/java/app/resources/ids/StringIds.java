/*
 * Holds a fixed table of int constants, each declared as a blank static final field and filled in
 * once by the static initializer when the class is first initialized. The class has no methods and
 * no other state, so callers only read these fields. Because the values are assigned in a static
 * block rather than in the declarations, they are not compile-time constants. Each read therefore
 * goes through the field at run time, and the first read triggers this class's initialization
 * instead of the number being copied into the calling class.
 */
package app.resources.ids;

/**
 * Resource-presenting string Ids class.
 */
public final class StringIds {
    /**
     * Each of stringIdA through stringIdZ has exactly one companion field whose name ends in 0,
     * giving 52 fields in this run.
     */
    public static final int stringIdA;
    public static final int stringIdA0;
    public static final int stringIdB;
    public static final int stringIdB0;
    public static final int stringIdC;
    public static final int stringIdC0;
    public static final int stringIdD;
    public static final int stringIdD0;
    public static final int stringIdE;
    public static final int stringIdE0;
    public static final int stringIdF;
    public static final int stringIdF0;
    public static final int stringIdG;
    public static final int stringIdG0;
    public static final int stringIdH;
    public static final int stringIdH0;
    public static final int stringIdI;
    public static final int stringIdI0;
    public static final int stringIdJ;
    public static final int stringIdJ0;
    public static final int stringIdK;
    public static final int stringIdK0;
    public static final int stringIdL;
    public static final int stringIdL0;
    public static final int stringIdM;
    public static final int stringIdM0;
    public static final int stringIdN;
    public static final int stringIdN0;
    public static final int stringIdO;
    public static final int stringIdO0;
    public static final int stringIdP;
    public static final int stringIdP0;
    public static final int stringIdQ;
    public static final int stringIdQ0;
    public static final int stringIdR;
    public static final int stringIdR0;
    public static final int stringIdS;
    public static final int stringIdS0;
    public static final int stringIdT;
    public static final int stringIdT0;
    public static final int stringIdU;
    public static final int stringIdU0;
    public static final int stringIdV;
    public static final int stringIdV0;
    public static final int stringIdW;
    public static final int stringIdW0;
    public static final int stringIdX;
    public static final int stringIdX0;
    public static final int stringIdY;
    public static final int stringIdY0;
    public static final int stringIdZ;
    public static final int stringIdZ0;
    /**
     * stringIdSmallA through stringIdSmallM each have two companions, ending in 0 and 1, while
     * stringIdSmallN through stringIdSmallZ have only the companion ending in 0. That makes 39
     * plus 26 fields here, and 117 in the whole class.
     */
    public static final int stringIdSmallA;
    public static final int stringIdSmallA0;
    public static final int stringIdSmallA1;
    public static final int stringIdSmallB;
    public static final int stringIdSmallB0;
    public static final int stringIdSmallB1;
    public static final int stringIdSmallC;
    public static final int stringIdSmallC0;
    public static final int stringIdSmallC1;
    public static final int stringIdSmallD;
    public static final int stringIdSmallD0;
    public static final int stringIdSmallD1;
    public static final int stringIdSmallE;
    public static final int stringIdSmallE0;
    public static final int stringIdSmallE1;
    public static final int stringIdSmallF;
    public static final int stringIdSmallF0;
    public static final int stringIdSmallF1;
    public static final int stringIdSmallG;
    public static final int stringIdSmallG0;
    public static final int stringIdSmallG1;
    public static final int stringIdSmallH;
    public static final int stringIdSmallH0;
    public static final int stringIdSmallH1;
    public static final int stringIdSmallI;
    public static final int stringIdSmallI0;
    public static final int stringIdSmallI1;
    public static final int stringIdSmallJ;
    public static final int stringIdSmallJ0;
    public static final int stringIdSmallJ1;
    public static final int stringIdSmallK;
    public static final int stringIdSmallK0;
    public static final int stringIdSmallK1;
    public static final int stringIdSmallL;
    public static final int stringIdSmallL0;
    public static final int stringIdSmallL1;
    public static final int stringIdSmallM;
    public static final int stringIdSmallM0;
    public static final int stringIdSmallM1;
    /**
     * From stringIdSmallN onward the pattern drops the companion ending in 1, so the declarations
     * switch from three fields per letter to two.
     */
    public static final int stringIdSmallN;
    public static final int stringIdSmallN0;
    public static final int stringIdSmallO;
    public static final int stringIdSmallO0;
    public static final int stringIdSmallP;
    public static final int stringIdSmallP0;
    public static final int stringIdSmallQ;
    public static final int stringIdSmallQ0;
    public static final int stringIdSmallR;
    public static final int stringIdSmallR0;
    public static final int stringIdSmallS;
    public static final int stringIdSmallS0;
    public static final int stringIdSmallT;
    public static final int stringIdSmallT0;
    public static final int stringIdSmallU;
    public static final int stringIdSmallU0;
    public static final int stringIdSmallV;
    public static final int stringIdSmallV0;
    public static final int stringIdSmallW;
    public static final int stringIdSmallW0;
    public static final int stringIdSmallX;
    public static final int stringIdSmallX0;
    public static final int stringIdSmallY;
    public static final int stringIdSmallY0;
    public static final int stringIdSmallZ;
    public static final int stringIdSmallZ0;

    static {
        // Java's definite-assignment rule requires each blank final field above to be assigned
        // exactly once in this block. A new field with no matching line, or a field assigned
        // twice, fails to compile. No assignment reads another field, so the order of these lines
        // has no effect on the values.
        stringIdA = 2132018461;
        stringIdA0 = 2132018523;
        // Within each group the values rise with the letter but not always by one: stringIdC is
        // 2132018463 while stringIdD is 2132018465. No value can be derived from its neighbour by
        // adding one.
        stringIdB = 2132018462;
        stringIdB0 = 2132018524;
        stringIdC = 2132018463;
        stringIdC0 = 2132018525;
        stringIdD = 2132018465;
        stringIdD0 = 2132018526;
        stringIdE = 2132018466;
        stringIdE0 = 2132018527;
        stringIdF = 2132018467;
        stringIdF0 = 2132018528;
        stringIdG = 2132018468;
        stringIdG0 = 2132018529;
        stringIdH = 2132018469;
        stringIdH0 = 2132018530;
        stringIdI = 2132018470;
        stringIdI0 = 2132018531;
        stringIdJ = 2132018471;
        // The companions ending in 0 also have gaps: stringIdI0 is 2132018531 but stringIdJ0 jumps
        // to 2132018538, and stringIdK0 to 2132018541.
        stringIdJ0 = 2132018538;
        stringIdK = 2132018472;
        stringIdK0 = 2132018541;
        stringIdL = 2132018473;
        stringIdL0 = 2132018542;
        stringIdM = 2132018474;
        stringIdM0 = 2132018543;
        stringIdN = 2132018475;
        stringIdN0 = 2132018544;
        stringIdO = 2132018476;
        stringIdO0 = 2132018545;
        stringIdP = 2132018477;
        stringIdP0 = 2132018546;
        stringIdQ = 2132018478;
        stringIdQ0 = 2132018548;
        stringIdR = 2132018479;
        stringIdR0 = 2132018549;
        stringIdS = 2132018480;
        stringIdS0 = 2132018550;
        stringIdT = 2132018481;
        stringIdT0 = 2132018551;
        stringIdU = 2132018482;
        stringIdU0 = 2132018552;
        stringIdV = 2132018483;
        stringIdV0 = 2132018555;
        stringIdW = 2132018484;
        stringIdW0 = 2132018556;
        stringIdX = 2132018485;
        stringIdX0 = 2132018557;
        stringIdY = 2132018486;
        stringIdY0 = 2132018559;
        stringIdZ = 2132018487;
        stringIdZ0 = 2132018560;
        // The groups occupy separate ranges that do not overlap. The stringIdSmall letters span
        // 2132018428 to 2132018460, the plain capitals span 2132018461 to 2132018487, and the
        // stringIdSmall companions ending in 0 span 2132018493 to 2132018522. The capital
        // companions ending in 0 span 2132018523 to 2132018560, and the stringIdSmall companions
        // ending in 1 span 2132018561 to 2132018579. Since every group also strictly increases,
        // every value in the table is distinct.
        stringIdSmallA = 2132018428;
        stringIdSmallA0 = 2132018493;
        // stringIdSmallA1 at 2132018561 follows directly after stringIdZ0 at 2132018560. The group
        // ending in 1 starts right where the capital companions end.
        stringIdSmallA1 = 2132018561;
        stringIdSmallB = 2132018429;
        stringIdSmallB0 = 2132018494;
        stringIdSmallB1 = 2132018565;
        stringIdSmallC = 2132018431;
        stringIdSmallC0 = 2132018495;
        stringIdSmallC1 = 2132018566;
        stringIdSmallD = 2132018432;
        stringIdSmallD0 = 2132018496;
        stringIdSmallD1 = 2132018567;
        stringIdSmallE = 2132018433;
        stringIdSmallE0 = 2132018497;
        stringIdSmallE1 = 2132018568;
        stringIdSmallF = 2132018434;
        stringIdSmallF0 = 2132018498;
        stringIdSmallF1 = 2132018569;
        // The stringIdSmall sequence skips values as well: stringIdSmallF is 2132018434 and
        // stringIdSmallG is 2132018436.
        stringIdSmallG = 2132018436;
        stringIdSmallG0 = 2132018499;
        stringIdSmallG1 = 2132018570;
        stringIdSmallH = 2132018437;
        stringIdSmallH0 = 2132018500;
        stringIdSmallH1 = 2132018571;
        stringIdSmallI = 2132018438;
        stringIdSmallI0 = 2132018501;
        stringIdSmallI1 = 2132018572;
        stringIdSmallJ = 2132018439;
        stringIdSmallJ0 = 2132018502;
        stringIdSmallJ1 = 2132018573;
        stringIdSmallK = 2132018441;
        stringIdSmallK0 = 2132018505;
        stringIdSmallK1 = 2132018576;
        stringIdSmallL = 2132018442;
        stringIdSmallL0 = 2132018506;
        stringIdSmallL1 = 2132018578;
        stringIdSmallM = 2132018443;
        stringIdSmallM0 = 2132018508;
        stringIdSmallM1 = 2132018579;
        // Starting here no field ending in 1 is assigned, matching the declarations. Adding one
        // would also need a new declaration above.
        stringIdSmallN = 2132018444;
        stringIdSmallN0 = 2132018509;
        stringIdSmallO = 2132018445;
        stringIdSmallO0 = 2132018510;
        stringIdSmallP = 2132018446;
        stringIdSmallP0 = 2132018511;
        stringIdSmallQ = 2132018447;
        stringIdSmallQ0 = 2132018512;
        stringIdSmallR = 2132018448;
        stringIdSmallR0 = 2132018513;
        stringIdSmallS = 2132018449;
        stringIdSmallS0 = 2132018514;
        stringIdSmallT = 2132018450;
        stringIdSmallT0 = 2132018515;
        stringIdSmallU = 2132018452;
        stringIdSmallU0 = 2132018516;
        stringIdSmallV = 2132018453;
        stringIdSmallV0 = 2132018517;
        // Here is the widest gap in the stringIdSmall run: stringIdSmallV is 2132018453 and
        // stringIdSmallW is 2132018457.
        stringIdSmallW = 2132018457;
        stringIdSmallW0 = 2132018518;
        stringIdSmallX = 2132018458;
        stringIdSmallX0 = 2132018519;
        stringIdSmallY = 2132018459;
        stringIdSmallY0 = 2132018520;
        stringIdSmallZ = 2132018460;
        // This last assignment leaves stringIdSmallZ0 at 2132018522, one below stringIdA0 at
        // 2132018523. That keeps the ranges of the two groups ending in 0 adjacent but disjoint.
        stringIdSmallZ0 = 2132018522;
    }

}
