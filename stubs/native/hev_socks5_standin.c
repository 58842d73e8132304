/*
 * Stand-in for the native tun2socks libraries the VPN module loads (libhev-socks5-server.so and
 * libhev-socks5-tunnel.so, bound to com.zenroza.vpn.tunnel.Tun2SocksServer and Tun2SocksTunnel).
 * It moves no traffic: start and stop only record the state, and the tunnel's statistics stay
 * zero. It lets the app's VPN service run on a host without the real libraries.
 *
 * Build both names from this one file (JAVA_HOME: a JDK):
 *   cc -shared -fPIC -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
 *      -o libhev-socks5-server.so hev_socks5_standin.c
 *   cp libhev-socks5-server.so libhev-socks5-tunnel.so
 * and put their folder on java.library.path.
 */
#include <jni.h>

static int server_running;
static int tunnel_running;

JNIEXPORT void JNICALL
Java_com_zenroza_vpn_tunnel_Tun2SocksServer_Socks5StartService(JNIEnv *env, jobject self, jstring config_path)
{
    server_running = 1;
}

JNIEXPORT void JNICALL
Java_com_zenroza_vpn_tunnel_Tun2SocksServer_Socks5StopService(JNIEnv *env, jobject self)
{
    server_running = 0;
}

JNIEXPORT void JNICALL
Java_com_zenroza_vpn_tunnel_Tun2SocksTunnel_TProxyStartService(JNIEnv *env, jobject self, jstring config_path, jint fd)
{
    tunnel_running = 1;
}

JNIEXPORT void JNICALL
Java_com_zenroza_vpn_tunnel_Tun2SocksTunnel_TProxyStopService(JNIEnv *env, jobject self)
{
    tunnel_running = 0;
}

/* tx packets, tx bytes, rx packets, rx bytes */
JNIEXPORT jlongArray JNICALL
Java_com_zenroza_vpn_tunnel_Tun2SocksTunnel_TProxyGetStats(JNIEnv *env, jobject self)
{
    jlong stats[4] = {0, 0, 0, 0};
    jlongArray result = (*env)->NewLongArray(env, 4);
    if (result != NULL) {
        (*env)->SetLongArrayRegion(env, result, 0, 4, stats);
    }
    return result;
}
