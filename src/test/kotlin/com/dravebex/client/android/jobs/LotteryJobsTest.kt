/*
 * A signed-out user opens a lottery round from the results list and sees its prize and winner
 * count.
 */
package com.dravebex.client.android.jobs

import com.dravebex.client.android.AppTest
import org.junit.Assert.assertTrue
import org.junit.Test

/** Job 30: lottery. */
class LotteryJobsTest : AppTest(
    """{
      "lottery/results": [{"id": "r3", "lottery_id": "L1", "round_number": 3, "lottery_title": "每日抽奖", "prize_product_name": "鱼竿"}],
      "lottery/results/L1/3": [{"id": "w1", "lottery_id": "L1", "round_number": 3, "is_winner": true, "customer_nick_name": "Amy", "prize_product_name": "鱼竿"}]
    }""",
) {
    @Test fun aLotteryRoundShowsItsWinners() {
        tap("抽奖")
        tap("每日抽奖")
        waitFor("获得 鱼竿")
        waitFor("中奖 1 人")
        // The round's winners are fetched by lottery id and round number in the path.
        assertTrue(stub.requests.any { it.path == "lottery/results/L1/3" })
    }
}
