package fr.milavan.client;

import com.google.web.bindery.requestfactory.vm.impl.Deobfuscator;
import com.google.web.bindery.requestfactory.vm.impl.OperationData;
import com.google.web.bindery.requestfactory.vm.impl.OperationKey;

import java.util.Arrays;

/**
 * Registers, for each RequestFactory client method, the domain method it maps to, plus the proxy
 * type tokens and the proxy-to-entity mappings. The server uses these entries to resolve what a
 * client request names, so every entry has to stay in step with the request context interfaces and
 * the server entity classes.
 */
public final class CrudRequestFactoryDeobfuscatorBuilder extends
      Deobfuscator.Builder {

   /**
    * All registration happens in the constructor, so a new instance always carries the full table.
    * Every operation key below is a distinct string, and each one names a single client method.
    * Method names such as update, create, delete and findById repeat across several request
    * contexts; the key and the request context tell them apart, never the name alone.
    */
   public CrudRequestFactoryDeobfuscatorBuilder() {
      // Message update. The client descriptor always returns the RequestFactory Request type. The
      // domain descriptor gives the real server return type, here Z, a primitive boolean. The
      // proxy parameter on the client side becomes the matching entity type on the domain side,
      // MessageProxy to Message.
      withOperation(new OperationKey("FwZ3uQHaJNZWHsC2uE_BBRmBQ88="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(Lfr/milavan/client/proxy/MessageProxy;)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(Lfr/milavan/server/entity/Message;)Z")
                  .withMethodName("update")
                  .withRequestContext(
                        "fr.milavan.client.stub.MessageRequest")
                  .build());
      // This addType belongs to MessageRequest and takes (int, TypeProxy, String, String),
      // returning a boxed Boolean. GroupRequest has its own addType with (String, String)
      // returning a primitive boolean. The two differ in key, context and descriptor, so a change
      // to one must not be copied onto the other.
      withOperation(new OperationKey("x_80984_4kM9nVQHfs7h52ztf04="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(ILfr/milavan/client/proxy/TypeProxy;Ljava/lang/String;Ljava/lang/String;)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(ILfr/milavan/server/entity/Type;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/Boolean;")
                  .withMethodName("addType")
                  .withRequestContext(
                        "fr.milavan.client.stub.MessageRequest")
                  .build());
      withOperation(new OperationKey("FJpcUnujHEHfr9XEvvBK3jRzVXg="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(Ljava/lang/String;)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(Ljava/lang/String;)Ljava/util/List;")
                  .withMethodName("search")
                  .withRequestContext(
                        "fr.milavan.client.stub.MessageRequest")
                  .build());
      // In a JVM descriptor, (I) is a single int parameter. Each findById here takes an int id and
      // returns its own entity type, so the domain return type must be changed together with the
      // entity class.
      withOperation(new OperationKey("EKhIhqzzpqEdVGaru$S4fstiw9g="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(I)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(I)Lfr/milavan/server/entity/Message;")
                  .withMethodName("findById")
                  .withRequestContext(
                        "fr.milavan.client.stub.MessageRequest")
                  .build());
      // The parameters read (int, String, String, String), in that order. The domain method must
      // accept the same order and types, and it returns a boxed Boolean, which is not the same as
      // the primitive Z used by update and delete.
      withOperation(new OperationKey("gZU48TAwQ9j8vD6uuYg4tDnVzN8="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/Boolean;")
                  .withMethodName("addComment")
                  .withRequestContext(
                        "fr.milavan.client.stub.MessageRequest")
                  .build());
      withOperation(new OperationKey("FGyB_rOlJqOdomuPwQ3DP7rBEwQ="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(Lfr/milavan/client/proxy/MessageProxy;)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(Lfr/milavan/server/entity/Message;)Z")
                  .withMethodName("delete")
                  .withRequestContext(
                        "fr.milavan.client.stub.MessageRequest")
                  .build());
      // Generic element types do not appear in descriptors, so two List parameters show only as
      // Ljava/util/List;. The domain side returns a boxed Integer, while UserRequest getUserCount
      // returns a primitive I.
      withOperation(new OperationKey("YnruW2T9Z$mMGCAKrdx3_bc_kbo="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(Ljava/util/List;Ljava/util/List;)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(Ljava/util/List;Ljava/util/List;)Ljava/lang/Integer;")
                  .withMethodName("getOpenMessageCount")
                  .withRequestContext(
                        "fr.milavan.client.stub.MessageRequest")
                  .build());
      // (IILjava/util/List;Ljava/util/List;) is two ints followed by two lists. findOpenMessages
      // has exactly the same shape. The two are told apart only by key and method name, so
      // swapping their names would silently route each call to the other query.
      withOperation(new OperationKey("NVG0iYU05283qYScRM_6IWv4q1o="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(IILjava/util/List;Ljava/util/List;)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(IILjava/util/List;Ljava/util/List;)Ljava/util/List;")
                  .withMethodName("findClosedMessages")
                  .withRequestContext(
                        "fr.milavan.client.stub.MessageRequest")
                  .build());
      withOperation(new OperationKey("mayknnDwPeeWIAxsnNM7R7gxMS0="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(Lfr/milavan/client/proxy/MessageProxy;)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(Lfr/milavan/server/entity/Message;)Z")
                  .withMethodName("create")
                  .withRequestContext(
                        "fr.milavan.client.stub.MessageRequest")
                  .build());
      withOperation(new OperationKey("xhl80sPHYehNdKtTbx0VX7h0V8U="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(IILjava/util/List;Ljava/util/List;)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(IILjava/util/List;Ljava/util/List;)Ljava/util/List;")
                  .withMethodName("findOpenMessages")
                  .withRequestContext(
                        "fr.milavan.client.stub.MessageRequest")
                  .build());
      // Takes only an int and returns a boxed Boolean on the domain side. Nothing else in the
      // descriptor says what is produced.
      withOperation(new OperationKey("xGKw4$hVbCF_Yi$AYZiNGDZbCYU="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(I)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(I)Ljava/lang/Boolean;")
                  .withMethodName("generatePdf")
                  .withRequestContext(
                        "fr.milavan.client.stub.MessageRequest")
                  .build());
      withOperation(new OperationKey("C_OsNuwiEuaEJdW_FJO4svESHqg="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(Ljava/util/List;Ljava/util/List;)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(Ljava/util/List;Ljava/util/List;)Ljava/lang/Integer;")
                  .withMethodName("getClosedMessageCount")
                  .withRequestContext(
                        "fr.milavan.client.stub.MessageRequest")
                  .build());
      withOperation(new OperationKey("qtD2FOWMfrmhQAHQ361FXH00Aio="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(Lfr/milavan/client/proxy/UserProxy;)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(Lfr/milavan/server/entity/User;)Z")
                  .withMethodName("update")
                  .withRequestContext(
                        "fr.milavan.client.stub.UserRequest")
                  .build());
      withOperation(new OperationKey("TSihJbkVpEkcINjrPWlTYGQR5fw="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("()Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("()Ljava/util/List;")
                  .withMethodName("findAllUser")
                  .withRequestContext(
                        "fr.milavan.client.stub.UserRequest")
                  .build());
      withOperation(new OperationKey("DsN4a9pzj_iLgtBRyRXswl1mkUQ="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(Ljava/lang/String;)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(Ljava/lang/String;)Lfr/milavan/server/entity/User;")
                  .withMethodName("findByLogin")
                  .withRequestContext(
                        "fr.milavan.client.stub.UserRequest")
                  .build());
      // The method name has to match the domain method letter for letter, because lookup goes by
      // this exact string. It shares its (String, String) to User shape with check, registered
      // under a different key.
      withOperation(new OperationKey("VX9mEgST9M8bIlTe9i$hNtzZs_M="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(Ljava/lang/String;Ljava/lang/String;)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(Ljava/lang/String;Ljava/lang/String;)Lfr/milavan/server/entity/User;")
                  .withMethodName("checkWithEncryptedPaswword")
                  .withRequestContext(
                        "fr.milavan.client.stub.UserRequest")
                  .build());
      withOperation(new OperationKey("UEx90f7HSGSbAmRLuWSZbTmBAgw="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(I)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(I)Lfr/milavan/server/entity/User;")
                  .withMethodName("findById")
                  .withRequestContext(
                        "fr.milavan.client.stub.UserRequest")
                  .build());
      withOperation(new OperationKey("qYvrE5x3wclmqr9PHBOjX$0yEmA="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(II)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(II)Ljava/util/List;")
                  .withMethodName("findUser")
                  .withRequestContext(
                        "fr.milavan.client.stub.UserRequest")
                  .build());
      withOperation(new OperationKey("abG072WQDCF5QKi2hofD4FnYr6A="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(Lfr/milavan/client/proxy/UserProxy;)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(Lfr/milavan/server/entity/User;)Z")
                  .withMethodName("delete")
                  .withRequestContext(
                        "fr.milavan.client.stub.UserRequest")
                  .build());
      withOperation(new OperationKey("MY6OcpMgGZP$4zznYBAI9jaYyWg="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("()Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("()Ljava/util/List;")
                  .withMethodName("findAllLoginUser")
                  .withRequestContext(
                        "fr.milavan.client.stub.UserRequest")
                  .build());
      // isAdminExist is also registered under GroupRequest with the same ()Z shape. Each
      // registration is reached only through its own key, so changing one context's method does
      // not update the other.
      withOperation(new OperationKey("vvRwJZWlVegYkSnhAifJ1JGI7SI="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("()Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("()Z")
                  .withMethodName("isAdminExist")
                  .withRequestContext(
                        "fr.milavan.client.stub.UserRequest")
                  .build());
      withOperation(new OperationKey("VHBtFhS47zAPZdLUrQq$cJhYC5o="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(Ljava/lang/String;Ljava/lang/String;)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(Ljava/lang/String;Ljava/lang/String;)Lfr/milavan/server/entity/User;")
                  .withMethodName("check")
                  .withRequestContext(
                        "fr.milavan.client.stub.UserRequest")
                  .build());
      withOperation(new OperationKey("Myp_5VT6E3_U9oXuVu1sUZXtBfc="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(Lfr/milavan/client/proxy/UserProxy;)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(Lfr/milavan/server/entity/User;)Z")
                  .withMethodName("create")
                  .withRequestContext(
                        "fr.milavan.client.stub.UserRequest")
                  .build());
      withOperation(new OperationKey("OS$YI8CUGYlOKPtflQQVuGfkJQA="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(Ljava/lang/String;)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(Ljava/lang/String;)Z")
                  .withMethodName("updateLastActivity")
                  .withRequestContext(
                        "fr.milavan.client.stub.UserRequest")
                  .build());
      // Returns a primitive int, written I, while the message count methods return a boxed
      // Integer. Changing either side means changing this descriptor to match.
      withOperation(new OperationKey("2ltsgAhsezUDPMsodKYHpgPLCss="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("()Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("()I")
                  .withMethodName("getUserCount")
                  .withRequestContext(
                        "fr.milavan.client.stub.UserRequest")
                  .build());
      withOperation(new OperationKey("sHtvP8IV7FjOBwS_4kdvYIwZgRA="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(Ljava/lang/String;)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(Ljava/lang/String;)Z")
                  .withMethodName("checkAvailability")
                  .withRequestContext(
                        "fr.milavan.client.stub.UserRequest")
                  .build());
      withOperation(new OperationKey("sDy3$gbrZE6ujc4c2Hgk7qEgPFA="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(Lfr/milavan/client/proxy/CommentProxy;)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(Lfr/milavan/server/entity/Comment;)Z")
                  .withMethodName("update")
                  .withRequestContext(
                        "fr.milavan.client.stub.CommentRequest")
                  .build());
      withOperation(new OperationKey("4OYoTITKng4wMNpliRf4KSjy8pg="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(Lfr/milavan/client/proxy/CommentProxy;)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(Lfr/milavan/server/entity/Comment;)Z")
                  .withMethodName("create")
                  .withRequestContext(
                        "fr.milavan.client.stub.CommentRequest")
                  .build());
      withOperation(new OperationKey("2Fw48di_bEQeFiNMEzAsRICWNOw="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(I)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(I)Lfr/milavan/server/entity/Comment;")
                  .withMethodName("findById")
                  .withRequestContext(
                        "fr.milavan.client.stub.CommentRequest")
                  .build());
      withOperation(new OperationKey("l$uUmyl5iB1kMzc1hO2kznA9MpI="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(Lfr/milavan/client/proxy/CommentProxy;)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(Lfr/milavan/server/entity/Comment;)Z")
                  .withMethodName("delete")
                  .withRequestContext(
                        "fr.milavan.client.stub.CommentRequest")
                  .build());
      withOperation(new OperationKey("J_1NxByg0eOdItG8YGKuxyd4VHU="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(Lfr/milavan/client/proxy/SiteProxy;)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(Lfr/milavan/server/entity/Site;)Z")
                  .withMethodName("update")
                  .withRequestContext(
                        "fr.milavan.client.stub.SiteRequest")
                  .build());
      withOperation(new OperationKey("ktNGE1gpKGVU5viW7NUkxHMX_04="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(Lfr/milavan/client/proxy/SiteProxy;)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(Lfr/milavan/server/entity/Site;)Z")
                  .withMethodName("create")
                  .withRequestContext(
                        "fr.milavan.client.stub.SiteRequest")
                  .build());
      withOperation(new OperationKey("JYLqzDibvU_A2M8iFWF45XNE0$0="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(I)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(I)Lfr/milavan/server/entity/Site;")
                  .withMethodName("findById")
                  .withRequestContext(
                        "fr.milavan.client.stub.SiteRequest")
                  .build());
      withOperation(new OperationKey("llg60lNvR71E9de1KgU_DOpcKE8="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(Ljava/lang/String;)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(Ljava/lang/String;)Lfr/milavan/server/entity/Site;")
                  .withMethodName("findByName")
                  .withRequestContext(
                        "fr.milavan.client.stub.SiteRequest")
                  .build());
      withOperation(new OperationKey("zVVKkIQZ73FQDEbHXqT9rj5iwrU="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(Lfr/milavan/client/proxy/SiteProxy;)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(Lfr/milavan/server/entity/Site;)Z")
                  .withMethodName("delete")
                  .withRequestContext(
                        "fr.milavan.client.stub.SiteRequest")
                  .build());
      withOperation(new OperationKey("LDSJX12JDUPdl$8UfsgtW8aFdL8="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("()Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("()Ljava/util/List;")
                  .withMethodName("findAllSite")
                  .withRequestContext(
                        "fr.milavan.client.stub.SiteRequest")
                  .build());
      withOperation(new OperationKey("yFF32zNp6Rg0HzBbyAp0Mu7dvEc="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(Lfr/milavan/client/proxy/GroupProxy;)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(Lfr/milavan/server/entity/Group;)Z")
                  .withMethodName("update")
                  .withRequestContext(
                        "fr.milavan.client.stub.GroupRequest")
                  .build());
      // GroupRequest addType takes two Strings and returns a primitive boolean. Do not confuse it
      // with the MessageRequest addType registered above.
      withOperation(new OperationKey("gtcVfKXgxCNgKq8bVA0MdvxT5j0="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(Ljava/lang/String;Ljava/lang/String;)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(Ljava/lang/String;Ljava/lang/String;)Z")
                  .withMethodName("addType")
                  .withRequestContext(
                        "fr.milavan.client.stub.GroupRequest")
                  .build());
      // The domain method returns void, written V, but the client side still receives a Request.
      // This is the only operation here whose domain descriptor has no return value.
      withOperation(new OperationKey("TaV5ZcaX1KO6B4O19a4VQupD458="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("()Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("()V")
                  .withMethodName("resetForDemoMode")
                  .withRequestContext(
                        "fr.milavan.client.stub.GroupRequest")
                  .build());
      withOperation(new OperationKey("c5FS1_33FoZC1VCqLYiRs2dflWA="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("()Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("()Lfr/milavan/server/entity/Group;")
                  .withMethodName("getGroupAdmin")
                  .withRequestContext(
                        "fr.milavan.client.stub.GroupRequest")
                  .build());
      withOperation(new OperationKey("lcb8jb4R8u5$2po7dsegdOfEIOw="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(I)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(I)Lfr/milavan/server/entity/Group;")
                  .withMethodName("findById")
                  .withRequestContext(
                        "fr.milavan.client.stub.GroupRequest")
                  .build());
      withOperation(new OperationKey("xnG7bInhZ4h9DjXEd0jhR$6Zmmw="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(Lfr/milavan/client/proxy/GroupProxy;)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(Lfr/milavan/server/entity/Group;)Z")
                  .withMethodName("delete")
                  .withRequestContext(
                        "fr.milavan.client.stub.GroupRequest")
                  .build());
      withOperation(new OperationKey("u1RYiyPUNN$xLRfepSpf0nWlcb4="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("()Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("()Z")
                  .withMethodName("isAdminExist")
                  .withRequestContext(
                        "fr.milavan.client.stub.GroupRequest")
                  .build());
      // Same (String, String) to Z shape as addType in this context. Only the key and the method
      // name tell them apart.
      withOperation(new OperationKey("9QLzyjxerON$ZLdKWpjEVR_EcIY="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(Ljava/lang/String;Ljava/lang/String;)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(Ljava/lang/String;Ljava/lang/String;)Z")
                  .withMethodName("addSite")
                  .withRequestContext(
                        "fr.milavan.client.stub.GroupRequest")
                  .build());
      withOperation(new OperationKey("QH1RXYjsnFqwnmNvu77ONPT$WHI="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("()Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("()Ljava/util/List;")
                  .withMethodName("findAllGroup")
                  .withRequestContext(
                        "fr.milavan.client.stub.GroupRequest")
                  .build());
      withOperation(new OperationKey("Kw_Z44amiE95Msd5RNmBVPk63G4="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(Lfr/milavan/client/proxy/GroupProxy;)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(Lfr/milavan/server/entity/Group;)Z")
                  .withMethodName("create")
                  .withRequestContext(
                        "fr.milavan.client.stub.GroupRequest")
                  .build());
      withOperation(new OperationKey("v2YiVi2olekH5x$44phkFAh2$Rw="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(Ljava/lang/String;)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(Ljava/lang/String;)Lfr/milavan/server/entity/Group;")
                  .withMethodName("findByName")
                  .withRequestContext(
                        "fr.milavan.client.stub.GroupRequest")
                  .build());
      withOperation(new OperationKey("jPoC8gYV7ZS9JwbSuptZBYNvI3c="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(Lfr/milavan/client/proxy/TypeProxy;)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(Lfr/milavan/server/entity/Type;)Z")
                  .withMethodName("update")
                  .withRequestContext(
                        "fr.milavan.client.stub.TypeRequest")
                  .build());
      withOperation(new OperationKey("vb_1I7RUQGznFGuNuR9IgxDAKLw="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("()Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("()Ljava/util/List;")
                  .withMethodName("findAllType")
                  .withRequestContext(
                        "fr.milavan.client.stub.TypeRequest")
                  .build());
      withOperation(new OperationKey("pzroPZovkSXeLMlIJHogxvBWgRY="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(Lfr/milavan/client/proxy/TypeProxy;)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(Lfr/milavan/server/entity/Type;)Z")
                  .withMethodName("create")
                  .withRequestContext(
                        "fr.milavan.client.stub.TypeRequest")
                  .build());
      withOperation(new OperationKey("5wMjyOHim3VAuWRD$5P0EAAuRhM="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(I)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(I)Lfr/milavan/server/entity/Type;")
                  .withMethodName("findById")
                  .withRequestContext(
                        "fr.milavan.client.stub.TypeRequest")
                  .build());
      withOperation(new OperationKey("UncTdl2WLeKBVycJrUwrBJIaNYY="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(Ljava/lang/String;)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(Ljava/lang/String;)Lfr/milavan/server/entity/Type;")
                  .withMethodName("findByName")
                  .withRequestContext(
                        "fr.milavan.client.stub.TypeRequest")
                  .build());
      withOperation(new OperationKey("au9pPIDCMH6$C5Coc$LdTcpdFXA="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(Lfr/milavan/client/proxy/TypeProxy;)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(Lfr/milavan/server/entity/Type;)Z")
                  .withMethodName("delete")
                  .withRequestContext(
                        "fr.milavan.client.stub.TypeRequest")
                  .build());
      // Each raw type token maps to one fully qualified proxy interface name. Renaming or moving a
      // proxy interface means this name must change with it, or the token will resolve to a class
      // that does not exist.
      withRawTypeToken("5NfNaGVWercaN4UQeBkdHzwTPgg=",
            "fr.milavan.client.proxy.CommentProxy");
      withRawTypeToken("nMnsUbQTEGYCftSiPyph0H93e4w=",
            "fr.milavan.client.proxy.GroupProxy");
      withRawTypeToken("AWCXhUb$7vZqZ$5xeu_VPGxUsFo=",
            "fr.milavan.client.proxy.MessageProxy");
      withRawTypeToken("Nj0i9Xbt_QUX_vN7mtwrAt6Ugrg=",
            "fr.milavan.client.proxy.SiteProxy");
      withRawTypeToken("CpO$_UK7O9Fu1IVxI6Qd6aqPz4Y=",
            "fr.milavan.client.proxy.TypeProxy");
      withRawTypeToken("$dpNxHIX$ex_ab3LCvtKnLihCsQ=",
            "fr.milavan.client.proxy.UserProxy");
      // The base interfaces EntityProxy and BaseProxy get tokens too, alongside the six
      // application proxies, so that tokens naming these types can also be resolved.
      withRawTypeToken("w1Qg$YHpDaNcHrR5HZ$23y518nA=",
            "com.google.web.bindery.requestfactory.shared.EntityProxy");
      withRawTypeToken("FXHD5YU0TiUl3uBaepdkYaowx9k=",
            "com.google.web.bindery.requestfactory.shared.BaseProxy");
      // Maps a domain entity to the list of proxy types that stand for it. Every entity here has
      // exactly one proxy, and each pairing matches the proxy and entity types used in the
      // operation descriptors above, CommentProxy with Comment and so on.
      withClientToDomainMappings("fr.milavan.server.entity.Comment", Arrays.asList(
            "fr.milavan.client.proxy.CommentProxy"));
      withClientToDomainMappings("fr.milavan.server.entity.Group", Arrays.asList(
            "fr.milavan.client.proxy.GroupProxy"));
      withClientToDomainMappings("fr.milavan.server.entity.Message", Arrays.asList(
            "fr.milavan.client.proxy.MessageProxy"));
      withClientToDomainMappings("fr.milavan.server.entity.Site", Arrays.asList(
            "fr.milavan.client.proxy.SiteProxy"));
      withClientToDomainMappings("fr.milavan.server.entity.Type", Arrays.asList(
            "fr.milavan.client.proxy.TypeProxy"));
      // Each of the six proxies appears in exactly one mapping, and no entity is listed twice. A
      // new proxy needs its own raw type token and its own mapping here, as well as any operations
      // that use it.
      withClientToDomainMappings("fr.milavan.server.entity.User", Arrays.asList(
            "fr.milavan.client.proxy.UserProxy"));
   }
}
