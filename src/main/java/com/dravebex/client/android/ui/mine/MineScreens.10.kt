package com.dravebex.client.android.ui.mine

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dravebex.client.android.data.remote.api.MyReport

// Report detail body: a scrollable column with a gradient header (handling status) and two
// detail cards (report information and handling result).
@Composable
private fun ReportDetailBody(report: MyReport) {
    // Status 1 is upheld, 2 is rejected, and any other value falls to the pending branch. Keep
    // these three `when` blocks in step with each other.
    val headerColors = when (report.handle_status) {
        1 -> listOf(Color(0xFF07C160), Color(0xFF06AD56))
        2 -> listOf(Color(0xFFE74C3C), Color(0xFFC0392B))
        else -> listOf(Color(0xFFFFA500), Color(0xFFFF8C00))
    }
    val headerTitle = when (report.handle_status) {
        1 -> "举报成立"
        2 -> "举报驳回"
        else -> "待处理"
    }
    val headerDesc = when (report.handle_status) {
        1 -> "经平台核实举报成立，已对被举报内容进行处理"
        2 -> "经平台核实暂未发现违规，举报未成立"
        else -> "您的举报已提交，平台正在核实处理"
    }
    // The reply falls back to the remark. If both are blank, the result-opinion row is hidden.
    val resultReply = report.handle_reply.ifBlank { report.handle_remark }
    // The handled time falls back to the reply time. The time row is hidden when the formatted
    // result is empty.
    val resultTime = shortDateTime(report.handle_time.ifBlank { report.handle_reply_time })

    Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        Column(
            modifier = Modifier.fillMaxWidth().background(Brush.horizontalGradient(headerColors)).padding(horizontal = 16.dp, vertical = 20.dp)
        ) {
            Text("处理状态", color = Color.White.copy(alpha = 0.85f), fontSize = 13.sp)
            Text(headerTitle, color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(top = 4.dp))
            Text(headerDesc, color = Color.White.copy(alpha = 0.85f), fontSize = 12.sp, modifier = Modifier.padding(top = 4.dp))
        }

        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp, vertical = 10.dp)) {
            DetailCard("举报信息") {
                DetailRow("业务类型", reportGroupText(report.report_type))
                val violation = reportViolationText(report.violation_type)
                // The violation row is skipped when the type maps to no text.
                if (violation.isNotEmpty()) DetailRow("违规类型", violation)
                // The "-" placeholder keeps this row visible even when the field is blank.
                DetailRow("被举报对象", report.target_title.ifBlank { "-" })
                DetailRow("举报原因", report.report_reason.ifBlank { "-" })
                if (report.description.isNotBlank()) DetailRow("补充说明", report.description, multiline = true)
                DetailRow("举报时间", shortDateTime(report.create_time))
            }
            DetailCard("处理结果") {
                DetailRowValue("处理结果", reportResultText(report.handle_status), reportStatusColor(report.handle_status))
                if (resultReply.isNotBlank()) DetailRow("处理意见", resultReply, multiline = true)
                if (resultTime.isNotEmpty()) DetailRow("处理时间", resultTime)
                // The notice appears only for status 0, so an unknown status gets the pending
                // header above but no waiting notice.
                if (report.handle_status == 0) {
                    // The padding before `background` acts as an outer margin, and the padding
                    // after it is the inner spacing.
                    Text(
                        "平台还未给出处理结果，请耐心等待",
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 10.dp)
                            .background(Color(0xFFFFFBE6), RoundedCornerShape(4.dp)).padding(10.dp),
                        color = Color(0xFFD48806),
                        fontSize = 12.sp
                    )
                }
            }
        }
    }
}
