package de.elletec.wetter.core.util;

public final class R {
  private R() {
  }
}
