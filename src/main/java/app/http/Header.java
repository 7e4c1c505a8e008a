/*
 * Name/value pair whose equality compares both strings exactly, case included, and matches only
 * instances of exactly Header. hashCode combines the two string hashes so equal headers hash
 * alike.
 */
package app.http;

import android.text.TextUtils;

/** An HTTP header with a name and a value. */
public final class Header {
  private final String name;
  private final String value;

  public Header(String name, String value) {
    this.name = name;
    this.value = value;
  }

  public final String getName() {
    return name;
  }

  public final String getValue() {
    return value;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || Header.class != o.getClass()) {
      return false;
    }

    Header header = (Header) o;
    return TextUtils.equals(name, header.name) && TextUtils.equals(value, header.value);
  }

  @Override
  public int hashCode() {
    // Example: name "a" (hash 97) and value "b" (hash 98) give 97 * 31 + 98 = 3105.
    return name.hashCode() * 31 + value.hashCode();
  }

  @Override
  public String toString() {
    return "Header[name=" + name + ",value=" + value + "]";
  }
}
