/*
 * Exposes typed get and put helpers over the default MMKV instance through a companion object,
 * plus two named boolean flags stored under fixed keys. Missing keys return the given default.
 */
package com.base.util

import android.os.Parcelable
import com.tencent.mmkv.MMKV

class MmkvStore private constructor() {

    companion object Accessor {
        /**
         * Resolved when the companion is first used, so MMKV must be initialized before then or
         * the !! throws.
         */
        private val mmkv: MMKV = MMKV.defaultMMKV()!!

        fun putBoolean(key: String, value: Boolean) {
            mmkv.encode(key, value)
        }


        fun getBoolean(key: String, default: Boolean = false) = mmkv.decodeBool(key, default)

        fun putString(key: String, value: String) {
            mmkv.encode(key, value)
        }

        fun getString(key: String, defaultValue: String = ""): String =
            mmkv.decodeString(key, defaultValue)!!

        fun putInt(key: String, value: Int) {
            mmkv.encode(key, value)
        }

        fun getInt(key: String, default: Int = 0) = mmkv.decodeInt(key, default)

        fun putLong(key: String, value: Long) {
            mmkv.encode(key, value)
        }

        fun getLong(key: String, default: Long = 0L) = mmkv.decodeLong(key, default)

        fun putParcelable(key: String, value: Parcelable) {
            mmkv.encode(key, value)
        }

        fun <T : Parcelable?> getParcelable(key: String, tClass: Class<T>): T = mmkv.decodeParcelable(key, tClass)

        fun remove(key: String) = mmkv.removeValueForKey(key)

        private const val keyHasRealJudge = "key_has_real_judge"
        fun hasRealJudge(): Boolean = getBoolean(keyHasRealJudge)
        fun setRealJudge(b: Boolean) = putBoolean(keyHasRealJudge, b)

        private const val keyHasInitSensorUser = "key_has_init_sensor_user"
        /**
         * Unlike the other flag, this one reads as true until a value has been stored.
         */
        fun hasInitSensorUser(): Boolean = getBoolean(keyHasInitSensorUser, true)
        fun setInitSensorUser(b: Boolean) = putBoolean(keyHasInitSensorUser, b)
    }
}
