/*
 * Encrypts and decrypts strings with AES in CBC mode through Bouncy Castle and returns Base64
 * text. getInstance builds one shared pair of static ciphers for the given key and rebuilds them
 * only when a different key arrives. encrypt and decrypt call it first, then run doFinal on the
 * shared cipher.
 */
package com.britelio.jrjia.common;

import android.util.Base64;

import com.britelio.jrjia.common.utils.DebugLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * 消息加密
 */
public class AesCipher {
    static final String TRANSFORMATION = "AES/CBC/PKCS7Padding";
    static final String ALGORITHM = "AES";

    static byte[] IV = new byte[]{'0', '1', '0', '2', '0', '3', '0', '4', '0', '5', '0', '6', '0', '7', '0', '8'};

    private volatile static AesCipher instance;

    private static Cipher encryptCipher;
    private static Cipher decryptCipher;
    // 当前密码器所用的密钥；错误码 2003 后重新获取的新密钥需重新初始化
    private static String cipherKey;

    boolean initialized = false;

    private AesCipher() {

    }

    public static AesCipher getInstance(String secretKey) {
        // The key is checked outside and again inside the lock, so concurrent callers with the
        // same key skip setup, while a key change forces a rebuild.
        if (instance == null || !secretKey.equals(cipherKey)) {
            synchronized (AesCipher.class) {
                if (instance == null || !secretKey.equals(cipherKey)) {
                    // Cleared so the retry loop can detect success by instance becoming non-null.
                    instance = null;
                    Security.addProvider(new BouncyCastleProvider());
                    int loop = 0;
                    // Makes up to three attempts, 100 ms apart. If all of them fail, instance
                    // stays null, cipherKey keeps its old value, and null is returned.
                    while (loop < 3) {
                        try {
                            encryptCipher = Cipher.getInstance(TRANSFORMATION, "BC");
                            decryptCipher = Cipher.getInstance(TRANSFORMATION, "BC");
                            // The key bytes come from the platform default charset, and AES
                            // accepts only 16, 24 or 32 bytes, so any other length fails init and
                            // triggers a retry.
                            SecretKeySpec key = new SecretKeySpec(secretKey.getBytes(), ALGORITHM);
                            encryptCipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(IV));
                            decryptCipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(IV));
                            instance = new AesCipher();
                            cipherKey = secretKey;
                        } catch (Exception e) {
                            Throwable tr = new Throwable(e.getMessage());
                            CrashReport.postCatchedException(tr);
                            DebugLog.logError("加密算法初始化出错","加密算法初始化出错");
                        }
                        if (instance != null) {
                            break;
                        } else {
                            loop++;
                            try {
                                Thread.sleep(100);
                            } catch (Exception e1) {
                                DebugLog.logError("线程等待时被中断","线程等待时被中断");
                            }
                        }
                    }
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized on the class so two threads never use the shared cipher at once; doFinal
     * returns the cipher to its initialized state for the next call.
     */
    public static synchronized String encrypt(String secretKey, String data) throws Exception {
        getInstance(secretKey);
        byte[] pwdByte = encryptCipher.doFinal(data.getBytes());
        // Base64.DEFAULT wraps long output over several lines, so the line breaks are stripped to
        // give a single line.
        return Base64.encodeToString(pwdByte, Base64.DEFAULT).replaceAll("\r|\n", "");
    }

    public static synchronized String decrypt(String secretKey, String data) throws Exception {
        getInstance(secretKey);
        byte[] contentBytes = Base64.decode(data, Base64.DEFAULT);
        byte[] pwdByte = decryptCipher.doFinal(contentBytes);
        return new String(pwdByte);
    }
}
