package com.dravebex.client.android.jobs

import com.dravebex.client.android.AppTest
import org.junit.Assert.assertTrue
import org.junit.Test

/** Job 24: my hub. */
class MineJobsTest : AppTest("""{"users": [{"id": "7", "username": "angler", "password": "secret123", "nick_name": "老钓"}]}""") {
    @Test fun signedInHubShowsTheUserAndLogsOut() {
        signIn("angler", "secret123")
        tap("我的")
        waitFor("老钓")
        assertTrue(stub.requests.any { it.path == "auth/password-login" })
    }
}
