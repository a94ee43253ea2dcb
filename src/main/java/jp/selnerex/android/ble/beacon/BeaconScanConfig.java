/*
 * Holds scan constants shared by the beacon code: a flag computed once, when the class loads, from
 * the device model, plus fixed tables of scan intervals and scan durations, each with a shared
 * volatile index that starts at -1, which is not a valid index into either array.
 */
package jp.selnerex.android.ble.beacon;

import android.os.Build;

/**
 * ビーコンスキャンに関する定数を格納する
 */
public abstract class BeaconScanConfig {

    /** 特定機種かどうかのチェック結果 */
    public static final boolean hasScanQuirk;
    static {
        // The model name is upper-cased once and compared by prefix against a fixed list, so any
        // model whose name merely starts with a listed entry also sets the flag.
        String model = Build.MODEL.toUpperCase();
        boolean flag = false;
        // モデル名は大文字に変換済みなので、大文字で比較する
        if (model.startsWith("NEXUS 5") ||
                model.startsWith("GT-I9505G") ||
                model.startsWith("SC-04E") ||
                model.startsWith("SCL22") ||
                model.startsWith("SC-01F") ||
                model.startsWith("SC-02F") ||
                model.startsWith("SC-04F") ||
                model.startsWith("SCL23") ||
                model.startsWith("SM-T700") ||
                model.startsWith("SM-T800") ||
                model.startsWith("SO-03F") ||
                model.startsWith("SOL25") ||
                model.startsWith("SO-05F") ||
                model.startsWith("SOT21") ||
                model.startsWith("K013") || model.startsWith("K011") || model.startsWith("K010") ||
                model.startsWith("K014") ||
                model.startsWith("AST21") ||
                model.startsWith("302HW") ||
                model.startsWith("CP-F50AK") ||
                model.startsWith("VENUE 8 3840")) {
            flag = true;
        }
        // This is the single assignment of the final field, so the result stays fixed for the life
        // of the process.
        hasScanQuirk = flag;
    }

    /** スキャンの間隔のパターン */
    public static final long[] scanIntervals = {
            800, 1000, 700, 1200, 1100
    };
    /** {@link #scanIntervals}のインデックス */
    public static volatile int lastScanIntervalIndex = -1;

    /** スキャンの時間のパターン */
    public static final long[] scanDurations = {
            200, 70, 130, 110
    };
    /** {@link #scanDurations}のインデックス */
    public static volatile int lastScanDurationIndex = -1;
}
