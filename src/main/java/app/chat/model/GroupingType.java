/*
 * Four constants, each carrying a package-visible code from 0 to 3, in declaration order.
 */
package app.chat.model;

public enum GroupingType {

  GROUPING_TYPE_SINGLE(0),
  GROUPING_TYPE_HEAD(1),
  GROUPING_TYPE_BODY(2),
  GROUPING_TYPE_TAIL(3);

  int code;

  GroupingType(int code) {
    this.code = code;
  }

}
