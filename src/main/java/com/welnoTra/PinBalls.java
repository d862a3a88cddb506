/*
 * Saved player state: ball stock and daily ball counters, the current target with its type, buff
 * and cooldowns, gold and several cash Amount balances, prop purchases and guide progress. Numeric
 * fields start at zero and Amounts at Amount(0), except version 1 and ballCount 5.
 */
package com.welnoTra;

import com.bridedex.Amount;
import com.badlogic.gdx.utils.IntArray;

import unnamed.StringDecryptor;

/**
 * 玩家状态数据（可存档）
 */
public class PinBalls {

    public int version = 1;

    public int openCount = 0;//总次数
    public int todayOpenCount = 0;//今日次数
    /**
     * A new save starts with five balls.
     */
    public int ballCount = 5;//当前可用球数
    public long ballTime = 0;
    public int dayGetBallCount = 0;
    public int dayVideoGetBallCount = 0;
    public int shootBallCount;
    public int dayShootBallCount;

    public int curTarget = 0;
    public int starBallActive = 0;

    public Amount gold = new Amount(0);
    public Amount cashCoin = new Amount(0);
    public Amount cashCollision = new Amount(0);
    public int propsReboundCd;
    public int propsWallCd;
    public int dayEnterTargetBuff;
    public int targetTypeId;
    public int targetType;
    public int targetEndCd;
    public int maxTargetCount;
    public Amount cashSlot = new Amount(0);
    public Amount cashSpent = new Amount(0);

    //--- 道具购买信息 ---
    public int goldBuyRebound = 0;
    public int goldBuyWall = 0;
    //---

    //--- 新手引导 ---
    public int guideStep = 0;
    /**
     * Ids of guides already finished, starting empty.
     */
    public IntArray finishGuideIds = new IntArray();
    public int guideLinkId;
    public int showGuideWelfareCount = 0;
    //---

    //--- 评价引导 ---
    public String evaluateGuide = StringDecryptor.decrypt("");
    //---
}
