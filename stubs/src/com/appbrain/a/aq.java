// Plain stand-in for AppBrain's ad service: the query parameters of ad click URLs.
package com.appbrain.a;

final class aq {
  private aq() {
  }

  /** Builds parameters as "&name=value", to follow a URL that has a query already. */
  static final class a {
    private final StringBuilder query = new StringBuilder();

    /** The encoded template type. */
    a b(int templateType) {
      return add("t", Integer.toString(templateType));
    }

    /** The index of the ad placement. */
    a c(int adId) {
      return add("a", Integer.toString(adId));
    }

    /** The screen name, URL-encoded already. */
    a b(String screen) {
      return add("s", screen);
    }

    private a add(String name, String value) {
      query.append('&').append(name).append('=').append(value);
      return this;
    }

    @Override
    public String toString() {
      return query.toString();
    }
  }
}
