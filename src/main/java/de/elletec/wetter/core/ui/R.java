package de.elletec.wetter.core.ui;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static int glatteis_warnung=0x7f08014e;

    public static int ic_moon_00=0x7f080174;

    public static int ic_moon_01=0x7f080175;

    public static int ic_moon_02=0x7f080176;

    public static int ic_moon_03=0x7f080177;

    public static int ic_moon_04=0x7f080178;

    public static int ic_moon_05=0x7f080179;

    public static int ic_moon_06=0x7f08017a;

    public static int ic_moon_07=0x7f08017b;

    public static int mond=0x7f0801e5;

    public static int mond__wolke_dunkel__regen_wenig=0x7f0801e6;

    public static int mond__wolke_hell__regen_stark=0x7f0801e7;

    public static int mond__wolke_hell__regen_wenig=0x7f0801e8;

    public static int mond_woelkchen=0x7f0801e9;

    public static int mond_wolke=0x7f0801ea;

    public static int mond_wolke_dunkel=0x7f0801eb;

    public static int mond_wolke_graupel=0x7f0801ec;

    public static int mond_wolke_regen=0x7f0801ed;

    public static int mond_wolke_schnee=0x7f0801ee;

    public static int nebel=0x7f080216;

    public static int nicht_gemeldet=0x7f080218;

    public static int nicht_vorhanden_3=0x7f080219;

    public static int sonne=0x7f080256;

    public static int sonne__wolke_dunkel__regen_wenig=0x7f080257;

    public static int sonne__wolke_hell__regen_stark=0x7f080258;

    public static int sonne__wolke_hell__regen_wenig=0x7f080259;

    public static int sonne_auf_unter=0x7f08025a;

    public static int sonne_woelkchen=0x7f08025c;

    public static int sonne_wolke=0x7f08025d;

    public static int sonne_wolke_dunkel=0x7f08025e;

    public static int sonne_wolke_graupel=0x7f08025f;

    public static int sonne_wolke_regen=0x7f080260;

    public static int sonne_wolke_schnee=0x7f080261;

    public static int wolke=0x7f08027f;

    public static int wolke__dunkel=0x7f080280;

    public static int wolke_blitz_2=0x7f080281;

    public static int wolke_dunkel__regen_wenig=0x7f080282;

    public static int wolke_graupel=0x7f080283;

    public static int wolke_hell__regen_wenig=0x7f080284;

    public static int wolke_niesel=0x7f080285;

    public static int wolke_regen=0x7f080286;

    public static int wolke_schnee=0x7f080287;

    private drawable() {
    }
  }
}
