package status

import com.zenraren.veoride.membership.models.MarketMembershipData
import com.zenraren.veoride.membership.models.RewardStatusData

/** The current VeoPlus subscription and the free-month reward progress, fetched together. */
data class MembershipStatus(
    val membershipData: MarketMembershipData?,
    val rewardStatus: RewardStatusData?
)
