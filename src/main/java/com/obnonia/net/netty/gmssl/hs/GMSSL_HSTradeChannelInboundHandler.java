/*
 * Drives one trade channel through three phases: a plaintext preamble sent when the channel
 * becomes active, a TLS upgrade once the preamble replies are accepted, then application data
 * forwarded to the listener. handshaking and handshakeRound track the preamble. The stored
 * pipeline lets the handler insert the TLS, idle and frame-decoding handlers as the phases change.
 * The listener hears 1 when TLS succeeds and 0 on failure or disconnect.
 */
package com.obnonia.net.netty.gmssl.hs;

import com.obnonia.net.bean.CheckServerMsg;
import com.obnonia.net.netty.QLSSLContext;
import com.obnonia.net.netty.TradeRespListener;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.resp.ResponseEvent;

import io.netty.buffer.ByteBuf;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.ssl.SslContext;
import io.netty.handler.ssl.SslContextBuilder;
import io.netty.handler.ssl.SslHandshakeCompletionEvent;
import io.netty.handler.ssl.SslProvider;
import io.netty.handler.timeout.IdleStateEvent;
import io.netty.handler.timeout.IdleStateHandler;

import java.nio.ByteOrder;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

 public class GMSSL_HSTradeChannelInboundHandler extends SimpleChannelInboundHandler<ByteBuf> {
    private static final String  logTag = "GMSSL_HSTradeChannelInboundHandler";

    private TradeRespListener listener;

    private ChannelPipeline pipeline;

    private boolean handshaking = false;

    private int handshakeRound = 0;

    private Channel channel;

    private SslContext sslContext;

    /**
     * Packed into the first preamble message, so it must be set before the channel becomes active.
     */
    private short sequence = 0;

    public GMSSL_HSTradeChannelInboundHandler(TradeRespListener listener) {
        this.listener = listener;
    }

    /**
     * Also appends this handler to the channel's pipeline; channelRead0 later needs the channel
     * for its allocator and the pipeline to insert handlers.
     */
    public void setChannel(Channel channel) {
        this.channel = channel;
        if (channel != null)
            attachPipeline(channel.pipeline());
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) {
        try {
            super.channelActive(ctx);
            QlgLog.debug(logTag, "channelActive");
            // Set before sending so the server's replies are read as preamble, not passed to the
            // listener.
            handshaking = true;
            byte[] bytes = CheckServerMsg.pack(sequence, (byte) 2);
            // getNet also overwrites the manager's recorded type with listener.status.
            GMSSL_HSNettyManager.getInstance().getNet(listener.status).send(bytes);
        } catch (Exception e) {
            // Any failure is reported twice: state 0 to the listener and a -200 event on the
            // default EventBus.
            if (listener != null) {
                listener.onStateChanged(0);
            }
            notifyConnectError("Socket连接失败");
        }
    }

    private void notifyConnectError(String msg) {
        ResponseEvent.Builder builder = new ResponseEvent.Builder();
        builder.setSubCmd(-200);
        ResponseEvent event = builder.build();
        EventBus.getDefault().post(event);
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
        handshaking = false;
        QlgLog.debug(logTag, "channelInactive");
        if (listener != null) {
            listener.onStateChanged(0);
        }
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        super.userEventTriggered(ctx, evt);
        if (evt instanceof SslHandshakeCompletionEvent) {
            // On success the frame decoder goes right after sslhandler so it frames decrypted
            // bytes: the length field sits at offset 6, is two bytes long and gets 8 added, so a
            // declared 300 gives a 316-byte frame; the 13-bit read caps frames at 8207, under the
            // 9000 limit.
            if (((SslHandshakeCompletionEvent) evt).isSuccess()) {
                // 握手成功，加入帧解码器
                pipeline.addAfter("sslhandler", "decoder", new GMSSL_HSTradeLengthFieldBasedFrameDecoder(ByteOrder.BIG_ENDIAN, 9 * 1000, 6, 2, 8, 0, true));

                if (listener != null) {
                    listener.onStateChanged(1);
                }
            } else {
                // 握手失败
                if (listener != null) {
                    listener.onStateChanged(0);
                }
            }
        }

        QlgLog.debug(logTag, "userEventTriggered");
        if (evt instanceof IdleStateEvent) {
            IdleStateEvent e = (IdleStateEvent) evt;
            switch (e.state()) {
                case READER_IDLE:
                    QlgLog.debug(logTag, "userEventTriggered--->READER_IDLE");
                    break;
                case WRITER_IDLE:
                    QlgLog.debug(logTag, "userEventTriggered--->WRITER_IDLE");
                    break;
                case ALL_IDLE:
                    QlgLog.debug(logTag, "userEventTriggered--->ALL_IDLE");
                    break;
            }
        }
    }

    /**
     * 将当前handler和pipeline附加起来
     * @param pipeline
     */
    private void attachPipeline(ChannelPipeline pipeline) {
        this.pipeline = pipeline;
        this.pipeline.addLast(this);
    }

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, ByteBuf msg) throws Exception {
        QlgLog.debug(logTag, "messageReceived");
        int length = msg.readableBytes();
        byte[] bs2 = new byte[length];
        // Copies without moving the reader index; SimpleChannelInboundHandler releases msg after
        // this returns, so only the copy survives.
        msg.getBytes(msg.readerIndex(), bs2, 0, length);
        if (handshaking) {
            // Example: replies of 12 then 12 bytes end the preamble on the second; a first reply
            // of 24 bytes or more ends it at once; any other reply, or a long one after a 12-byte
            // one, changes nothing.
            if (bs2.length == 12) {
                handshakeRound += 1;
                if (handshakeRound == 2) {
                    if (handshaking) {
                        handshaking = false;
                    }
                }
            } else if (handshakeRound == 0 && bs2.length >= 24) {
                handshakeRound = 0;
                handshaking = false;
            }

            // Runs once per channel, since handshaking stays false afterwards and later reads take
            // the data branch.
            if (handshaking == false) {
                QlgLog.debug(logTag, "send tls to server");

                String[] enabledCipherSuites = new String[]{
                        "TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384",
                        "TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256",
                        "TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256",
                        "TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA",
                        "TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA",
                        "TLS_RSA_WITH_AES_128_GCM_SHA256",
                        "TLS_RSA_WITH_AES_128_CBC_SHA",
                        "TLS_RSA_WITH_AES_256_CBC_SHA",
                        "TLS_ECDHE_SM2_WITH_SMS4_SM3"};
                // The SSL context built below takes the key, chain and CA stream from
                // QLSSLContext's static fields and consumes that stream, so loadCertificates must
                // have run for this connection.
                ArrayList nettyCipherSuites = new ArrayList();
                for (int i = 0; i < enabledCipherSuites.length; i += 1) {
                    nettyCipherSuites.add(enabledCipherSuites[i]);
                }

                // 方式一 PEM文件 数据流
                sslContext = SslContextBuilder
                        .forClient()
                        .sslProvider(SslProvider.OPENSSL)
                        .keyManager(QLSSLContext.privateKey, "", QLSSLContext.clientCertificates)
                        .trustManager(QLSSLContext.caStream)
                        .ciphers(nettyCipherSuites)
                        .build();

                // addFirst puts TLS ahead of every handler, so later inbound bytes are decrypted
                // before reaching this one; the name sslhandler is where the frame decoder is
                // later attached.
                pipeline.addFirst("sslhandler", sslContext.newHandler(channel.alloc()));
                // Adds an idle handler that signals when the channel has neither read nor written
                // for 30 seconds.
                pipeline.addLast(new IdleStateHandler(0, 0, 30));
            }
        } else {
            // After the preamble every read is payload: its bytes go to onData, or are dropped
            // when there is no listener.
            if (listener != null) {
                listener.onData(bs2);
            }
        }
    }

    public void setSequence(short sequence) {
        this.sequence = sequence;
    }

}
