/*
 * Maps each data-binding variable name to a fixed int, so binding code can name a layout variable
 * by number, for instance in setVariable(id, value) or in a change notice for one property.
 * Fifty-three names hold the ids 1 to 53, in alphabetical order and without gaps, and each name
 * has its own id.
 */
package cn.telleto.android.digitize.sw_gjgdhycd_10032;

/**
 * The ids of the app's data-binding variables, as its DataBinderMapperImpl names them (0 stands
 * for all of them at once).
 */
public class BR {
  /**
   * Used in a change notice that should refresh every bound property instead of one; no variable
   * name shares this id.
   */
  public static final int _all = 0;
  /**
   * The first real variable; from here on each id is one more than the one above it.
   */
  public static final int adapter = 1;
  public static final int auth = 2;
  public static final int bgColor = 3;
  public static final int check = 4;
  public static final int checked = 5;
  public static final int childAdapter = 6;
  public static final int click = 7;
  public static final int collect = 8;
  public static final int config = 9;
  public static final int content = 10;
  public static final int count = 11;
  public static final int data = 12;
  public static final int defText = 13;
  public static final int exampleAdapter = 14;
  public static final int expand = 15;
  public static final int fulu = 16;
  public static final int gradeAdapter = 17;
  public static final int icon = 18;
  public static final int info = 19;
  public static final int isLast = 20;
  public static final int item = 21;
  public static final int itemClick = 22;
  public static final int languageType = 23;
  public static final int lastPhase = 24;
  public static final int majorAdapter = 25;
  public static final int markClick = 26;
  public static final int msg = 27;
  public static final int name = 28;
  public static final int parentVm = 29;
  public static final int phase = 30;
  public static final int pos = 31;
  public static final int pronAdapter = 32;
  public static final int roleAdapter = 33;
  public static final int select = 34;
  public static final int selected = 35;
  public static final int selection = 36;
  public static final int showDef = 37;
  public static final int showFive = 38;
  public static final int showFour = 39;
  public static final int showOne = 40;
  public static final int showThree = 41;
  public static final int stars = 42;
  public static final int strokeColor = 43;
  public static final int subMsg = 44;
  public static final int text = 45;
  public static final int textColor = 46;
  public static final int title = 47;
  public static final int toolbarConfig = 48;
  public static final int translate = 49;
  public static final int underLine = 50;
  public static final int vm = 51;
  public static final int word = 52;
  /**
   * The highest id, so an id outside 0 to 53 matches none of these names.
   */
  public static final int wordAdapter = 53;
}
