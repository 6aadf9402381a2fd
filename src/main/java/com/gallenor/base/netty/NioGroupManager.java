/*
 * Process-wide singleton, created with double-checked locking on a volatile field, holding one
 * NioEventLoopGroup and one Bootstrap that every connection shares. The constructor builds both,
 * so later calls find them ready. Each getBootstrap call then reapplies TCP_NODELAY and the
 * write-buffer water marks to that same Bootstrap before returning it.
 */
package com.gallenor.base.netty;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.WriteBufferWaterMark;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;

public class NioGroupManager {
    private static volatile NioGroupManager instance;
    private EventLoopGroup eventLoopGroup = null;
    private Bootstrap bootstrap = null;

    private NioGroupManager() {
        getBootstrap();
    }

    public static NioGroupManager getInstance() {
        if (instance == null) {
            synchronized (NioGroupManager.class) {
                if (instance == null) {
                    instance = new NioGroupManager();
                }
            }
        }
        return instance;
    }

    public Bootstrap getBootstrap() {
        if (bootstrap == null) {
            // SO_KEEPALIVE, the NIO socket type and NettyClientInitializer are set only once, when
            // the Bootstrap is first built.
            bootstrap = new Bootstrap()
                .group(getEventLoopGroup())
                .option(ChannelOption.SO_KEEPALIVE, true)
                .channel(NioSocketChannel.class)
                .handler(new NettyClientInitializer());
        }
        // The channel turns unwritable once more than 131072 bytes (2 × 65536) are queued, and
        // writable again when the queue falls below 65536.
        bootstrap.option(ChannelOption.TCP_NODELAY, true)
            .option(ChannelOption.WRITE_BUFFER_WATER_MARK, new WriteBufferWaterMark(65536, 65536 * 2));
        return bootstrap;
    }

    public EventLoopGroup getEventLoopGroup() {
        if (eventLoopGroup == null) {
            eventLoopGroup = new NioEventLoopGroup();
        }
        return eventLoopGroup;
    }
}
