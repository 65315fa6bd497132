package app.purchase

import app.api.SupportRepository
import app.model.ServicePackage
import life.com.by.tvplus.server.api.v3.model.packages.Package
import life.com.by.tvplus.server.api.v3.model.packages.PurchasedDetail
import life.com.by.tvplus.screens.subscriptions.model.Content
import life.com.by.tvplus.screens.subscriptions.model.Section

interface PurchaseRepository {
    suspend fun getServicePackage(id: Int): Result<ServicePackage>

    suspend fun getDetailByKey(servicePackageId: Int, key: String): Result<PurchasedDetail>

    suspend fun getDetail(id: Int): Result<PurchasedDetail>
}

/**
 * Packages and their purchase state from the server: buying by key posts the purchase, the
 * check of a held package cancels it and reports what stays active.
 */
class PurchaseRepositoryImpl(private val supportRepository: SupportRepository) : PurchaseRepository {

    override suspend fun getServicePackage(id: Int) =
        supportRepository.sendWithRetry(id, null, null).map { it.toServicePackage() }

    override suspend fun getDetailByKey(servicePackageId: Int, key: String) =
        supportRepository.fetchMessages(servicePackageId)

    override suspend fun getDetail(id: Int) = supportRepository.fetchMessageDetails(id)
}

/**
 * A lifetime of a month (28 days or more) is priced per month, a shorter one per day. The
 * package card shows detail as the package's name and title, padded below, as its description.
 */
fun Package.toServicePackage() = ServicePackage(
    id = id,
    key = type,
    title = description,
    detail = name,
    price = price,
    period = if (lifetime >= 28) ServicePackage.Period.PeriodUnit.MONTH else ServicePackage.Period.PeriodUnit.DAY,
    purchased = active,
    sections = contentGroups.map { group ->
        Section(group.title, group.type, group.size, group.contentResponses.map { Content(it.id, it.type, it.name, it.poster) })
    },
)
