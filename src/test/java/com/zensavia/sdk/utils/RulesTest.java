/*
 * Checks standalone rules, each test building its own inputs. It covers authcode encoding with
 * wrong-key, tamper and expiry refusal, and RSA helpers against a freshly generated key pair. It
 * also covers which exceptions RetryPolicy retries, the account, password and mobile input rules,
 * and date formatting with a default pattern. The rest are file round trips of long multi-byte
 * text, the process id, and the HTTP DNS resolver's lookups.
 */
package com.zensavia.sdk.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.zensavia.sdk.helper.RetryPolicy;
import com.zensavia.ui.request.HttpDnsResolver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Collections;

import javax.crypto.Cipher;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void authcodeRoundTripsAndRefusesWrongKeyTamperingAndExpiry() throws Exception {
        String json = "{\"username\":\"玩家01\"}";
        String encoded = AuthCodeUtils.authcodeEncode(json, "clientkey1001abc");
        // Encoded output must carry no '=' padding characters.
        assertFalse(encoded.contains("="));
        assertEquals(json, AuthCodeUtils.authcodeDecode(encoded, "clientkey1001abc"));
        // A key differing only in its last character must decode to an empty string, the failure
        // value, not throw.
        assertEquals("", AuthCodeUtils.authcodeDecode(encoded, "clientkey1001abd"));
        char c = encoded.charAt(10);
        // Changes the character at index 10 to a different letter (A becomes B, anything else
        // becomes A), so the integrity check must reject it.
        String tampered = encoded.substring(0, 10) + (c == 'A' ? 'B' : 'A') + encoded.substring(11);
        assertEquals("", AuthCodeUtils.authcodeDecode(tampered, "clientkey1001abc"));
        // Encodes with an expiry of 1 second: it decodes at once, then fails after 2.1 s, a margin
        // past one second that covers whole-second timestamps.
        String shortLived = AuthCodeUtils.authcode(json, "k", true, 1);
        assertEquals(json, AuthCodeUtils.authcodeDecode(shortLived, "k"));
        Thread.sleep(2100);
        assertEquals("", AuthCodeUtils.authcodeDecode(shortLived, "k"));
    }

    @Test
    public void rsaEncryptsVerifiesAndDecryptsWithThePublicKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // 1024 bits keeps key generation quick; the public key is passed as unwrapped Base64.
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        String publicKey = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);

        // encryptByPublicKey returns Base64 bytes, so they are decoded before the private key
        // decrypts them under PKCS1 padding.
        byte[] encrypted = RSAUtils.encryptByPublicKey("client1001_1700000000000_abc".getBytes(), publicKey);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        assertEquals("client1001_1700000000000_abc", new String(cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT))));

        // A SHA1withRSA signature made with the private key; verify must accept the signed bytes
        // and reject a change of one character.
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initSign(pair.getPrivate());
        signature.update("{\"status\":\"2\"}".getBytes());
        String sign = Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        assertTrue(RSAUtils.verify("{\"status\":\"2\"}".getBytes(), publicKey, sign));
        assertFalse(RSAUtils.verify("{\"status\":\"1\"}".getBytes(), publicKey, sign));

        // Encrypting with the private key lets decryptByPublicKey recover the text; bytes that are
        // not Base64 RSA data must yield null.
        cipher.init(Cipher.ENCRYPT_MODE, pair.getPrivate());
        byte[] channel = Base64.encode(cipher.doFinal("dk_agent_9".getBytes()), Base64.NO_WRAP);
        assertArrayEquals("dk_agent_9".getBytes(), RSAUtils.decryptByPublicKey(channel, publicKey));
        assertNull(RSAUtils.decryptByPublicKey("not rsa".getBytes(), publicKey));
    }

    @Test
    public void retryPolicyRetriesOnlyTimeoutsAndUnknownHosts() {
        RetryPolicy policy = new RetryPolicy();
        // Timeouts and unknown hosts are retried; a refused connection is not.
        assertTrue(policy.retryCondition(new SocketTimeoutException()));
        assertTrue(policy.retryCondition(new UnknownHostException()));
        assertFalse(policy.retryCondition(new ConnectException()));
    }

    @Test
    public void inputRules() {
        // Accounts: player01 passes, ab is too short, and an underscore is refused. A 17-character
        // password is refused. Of two 11-digit numbers, the one starting with 1 is a mobile and
        // the one starting with 2 is not.
        assertTrue(RegexUtils.isMatchAccount("player01"));
        assertFalse(RegexUtils.isMatchAccount("ab"));
        assertFalse(RegexUtils.isMatchAccount("player_01"));
        assertFalse(RegexUtils.isMatchPassword("12345678901234567"));
        assertTrue(RegexUtils.isMatchMobile("13800000000"));
        assertFalse(RegexUtils.isMatchMobile("23800000000"));
        // Repeated, ascending, descending and letter-run passwords count as simple; mixed a1b2c3d4
        // does not.
        for (String simple : new String[]{"111111", "123456", "abcdef", "654321"}) {
            assertTrue(simple, RegexUtils.isSimplePassword(simple));
        }
        assertFalse(RegexUtils.isSimplePassword("a1b2c3d4"));
    }

    @Test
    public void datesFormatWithTheGivenOrTheDefaultPattern() {
        // The expected text comes from the same method, so the check holds in any time zone: null
        // and empty patterns must fall back to yyyy-MM-dd HH:mm:ss, and the date-only pattern must
        // give its first 10 characters.
        String full = DateUtils.millis2String(0, "yyyy-MM-dd HH:mm:ss");
        assertEquals(full, DateUtils.millis2String(0, (String) null));
        assertEquals(full.substring(0, 10), DateUtils.millis2String(0, "yyyy-MM-dd"));
        assertEquals(full, DateUtils.millis2String(0, ""));
    }

    @Test
    public void filesKeepLongMultiByteTextAndProcessIdIsThePid() throws Exception {
        // 1 + 1000 × 4 = 4001 characters, mostly multi-byte, which must survive a write and read
        // unchanged.
        StringBuilder text = new StringBuilder("a");
        for (int i = 0; i < 1000; i++) {
            text.append("设备标识");
        }
        File file = File.createTempFile("eid", ".txt");
        assertTrue(SdkUtils.writeStringToFile(file, text.toString()));
        assertEquals(text.toString(), SdkUtils.readStringFromFile(file));
        assertEquals(android.os.Process.myPid(), SdkUtils.getAppProcessId(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void httpDnsResolvesHereAndDegradedHostsGoToTheSystem() throws Exception {
        // The resolver is built with localhost in its first host list; a host name must resolve to
        // a loopback address and an IP literal must come back as that same address.
        HttpDnsResolver resolver = HttpDnsResolver.getInstance(RuntimeEnvironment.getApplication(), false, "acc",
                new ArrayList<>(Collections.singletonList("localhost")), new ArrayList<>(Collections.singletonList("ignored.invalid")));
        assertTrue(resolver.lookup("localhost").get(0).isLoopbackAddress());
        assertEquals(InetAddress.getByName("127.0.0.1"), resolver.lookup("127.0.0.1").get(0));
    }
}
