/**
 * Holds the game's player-facing Indonesian text as public static fields: story passages, ending
 * lines, single labels and messages, and ordered arrays for the menus, credits and introduction
 * screen. Nothing here has behavior, and because every field is public, static and not final, any
 * code can read or reassign it at run time.
 */
public final class GameText {
	// -------------------------------START STORY-------------------------------
    public static String[] storyPrologue = {
        "Guangming dan Qingyi terus mencari Huanmie. "
        + "Kota Youming telah menjadi neraka dunia dengan pembunuhan dan darah di mana-mana. "
        + "Gingyi tidak bisa mempercayai Qingyi kembali ..."
    };

    /**
     * Each story passage is a one-element array built by string concatenation, so the whole
     * paragraph is a single element with no line breaks in it.
     */
    public static String[] storyStarlight = {
        "Cahaya bintang misterius yang di nyanyikan para penyair tidak pernah bersinar di tanah ini, "
        + "begitu pula sinar matahari yang hangat dan hidup."
    };

    public static String[] storyTiankong = {
        "Tiankong, kota paling makmur di West Icegemond, di kelilingi oleh langit biru. "
        + "Di lihat dari jauh, seperti kota yang tergantung di langit ..."
    };

    public static String[] storyAfterWar = {
        "Setelah perang bertahun-tahun, Wuji akhirnya mempersatukan Icegemond. "
        + "Pahlawan Guangming, Huanmie dan Wuhuan mendirikan tiga kota, "
        + "Tiankong, Youming dan Wuliang untuk menjaga kestabilan tanah."
    };

    public static String[] storyDefeat = {
        "Huanmie dikalahkan dan perdamaian di pulihkan ke Youming dalam semalam. "
        + "Melihat tubuh kakaknya yang babak belur, Qingyi tidak mengerti mengapa semua ini terjadi."
    };

    // -------------------------------END STORY-------------------------------

    // -------------------------------START ENDING---------------------------------
    public static String[] endingMessages = {
        "Terima kasih sudah memainkan.",
        "Blade Knight Tactics akan segera hadir.",
        "",
        "Lebih banyak games",
        "www.brightfield.example"
    };
    // -------------------------------END ENDING---------------------------------
    public static String actionLabel = "Aksi";
    public static String restLabel = "Istirahat";
    public static String stopLabel = "Berhenti";
    public static String moveLabel = "Bergerak";
    public static String backLabel = "Kembali";
    public static String attackLabel = "Serang";
    public static String petLabel = "Peliharaan";
    public static String trapLabel = "Perangkap";
    public static String trapSetMessage = "Perangkap di pasang!";
    public static String cannotTrapMessage = "Kamu tidak bisa membuat jebakan!";
    public static String cannotMoveMessage = "Kamu tidak bisa bergerak!";
    public static String cannotAttackMessage = "Kamu tidak bisa menyerang!";
    public static String noEnemyMessage = "Tidak ada musuh di zona serangan!";
    public static String notEnoughMpMessage = "MP tidak cukup!";
    public static String levelUpMessage = "Naik lvl!";
    public static String controlLabel = "Kontrol";
    public static String mode1Label = "Mode1";
    public static String mode2Label = "Mode2";
    public static String upLeftLabel = "Atas Kiri";
    public static String downLeftLabel = "Bawah Kiri";
    public static String upRightLabel = "Atas Kanan";
    public static String downRightLabel = "Bawah Kanan";
    /**
     * The sound-effect setting label is paired with the on and off labels that follow it.
     */
    public static String soundEffectLabel = "Efek Suara";
    public static String onLabel = "Nyala";
    public static String offLabel = "Mati";
    /**
     * Short status labels for mana, health, experience and level.
     */
    public static String mpLabel = "MP";
    public static String hpLabel = "HP";
    public static String expLabel = "EXP";
    public static String levelLabel = "Level";
    /**
     * This holds the same text as attackLabel but is a separate field, so changing one leaves the
     * other as it is.
     */
    public static String attackCommand = "Serang";
    public static String exitConfirmMessage = "Apakah kamu yakin ingin keluar?";
    public static String soundPrompt = "Gunakan suara?";
    public static String deleteRecordMessage = "Rekaman akan di hapus.";
    public static String continuePrompt = "Lanjutkan?";
    public static String congratsTitle = "Selamat!";
    public static String winMessage = "Kamu menang!";
    public static String loseMessage = "Kamu Kalah.";
    public static String retryPrompt = "Ulangi?";
    public static String pressAnyKeyPrompt = "Tekan apa aja tuk mulai";
    public static String yourTurnMessage = "Giliranmu!";
    public static String enemyTurnMessage = "Giliran musuh!";
    public static String waitLabel = "Tunggu";
    public static String pauseLabel = "Jeda";
    /**
     * Menu entries are ordered lists; any code that picks an entry by index depends on this order,
     * so inserting or removing an item shifts every later index. One entry here is left in
     * English, unlike the rest.
     */
    public static String mainMenuItems[]
            = {
                "Game Baru", "Melanjutkan", "Bantuan", "Setelan", "Tentang",
                "More Games", "Keluar"
            };
    /**
     * The pause menu reuses four main-menu strings at different positions: the resume text is
     * index 1 in the main menu but 0 here, and the exit text is 6 there but 3 here.
     */
    public static String pauseMenuItems[]
            = {
                "Melanjutkan", "Bantuan", "Setelan", "Keluar"
            };

    /**
     * Each element is one credits line; empty strings give blank spacer lines between sections,
     * and each role heading is followed by one or more name elements.
     */
    public static String creditsLines[]
            = {
                "Blade Knight Tactics", "Dua Kota", "",
                "Dikembangkan dan diterbitkan oleh brightfield - 100% game juice",
                "", "versi 1.0", "", "\u00a92007 brightfield ltd.",
                "", "Website:", "www.brightfield.example",
                "", "Credits", "Producer:", "MAPLE", "Rook",
                "", "Direktur:", "T.R.S", "",
                "Art:", "MAPLE", "",
                "Musik:", "OWEN", "",
                "Programming:",  "MILO", "ORBIT", "Q.L", "zBo",
                "", "Penerjemah:", "Rina Wijaya",
                "", "Lebih banyak games",
                "www.brightfield.example"
            };

    /**
     * The introduction mixes short headings, empty spacer lines and one long paragraph element,
     * the only one here built by concatenation, followed by three numbered control lines.
     */
    public static String introLines[] = {
        "Pengenalan", "", " Panglima tertinggi Icegemond Xiulou sedang merencanakan pemberontakan dan menjebak Huanmie, "
        + "gubernur kota Youming. "
        + "Demi kedamaian Icegemond, gubernur kota Tiankong, Guangming, pergi ke Youming dan demi menemukan kebenarannya.",
        "", "Kontrol",
        "", "1.Tombol navigasi: bergerak.",
        "2.Tombol pusat: konfirmasi.",
        "3.Tombol OK: ubah pengaturan."
    };
}
