/*
 * Two attribute-id arrays held as public constants, with the numbers in each array in ascending
 * order. The final keyword fixes only the array references, so any code that reads these fields
 * can still write the elements.
 */
package com.talrorix.dfvtaii.irwfsvk;

public final class StyleableIds {
  public static final int[] styleableAttrs = { 2130903644, 2130903645, 2130903646, 2130903647, 2130903648, 2130903649, 2130903650, 2130903651, 2130903652, 2130903653, 2130904534, 2130904535, 2130904536, 2130904537, 2130904538, 2130904539, 2130904540, 2130904541, 2130904542, 2130904548, 2130904549, 2130904550, 2130904552, 2130904553, 2130904554, 2130904555, 2130904556, 2130904557, 2130904558, 2130904561, 2130904565, 2130904571 };

  public static final int[] styleableOptionAttrs = { 2130903176, 2130903264, 2130903265, 2130903317, 2130903500, 2130903501, 2130903689, 2130903728, 2130904247, 2130904342, 2130904446, 2130904453, 2130904457, 2130904521, 2130904528 };
}
