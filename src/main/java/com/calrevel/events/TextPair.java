/*
 * Value and label string pair; hasValue is false when value is null or empty.
 */
package com.calrevel.events;

import android.text.TextUtils;

public class TextPair {
  String value;
  String label;

  public String getValue() {
    return value;
  }

  public String getLabel() {
    return label;
  }

  public boolean hasValue(){
    return !TextUtils.isEmpty(value);
  }
}
