package fr.milavan.client;

import com.google.web.bindery.requestfactory.vm.impl.Deobfuscator;
import com.google.web.bindery.requestfactory.vm.impl.OperationData;
import com.google.web.bindery.requestfactory.vm.impl.OperationKey;

import java.util.Arrays;

public final class CrudRequestFactoryDeobfuscatorBuilder extends
      Deobfuscator.Builder {

   /**
    * Takes no input and calls only inherited builder methods, so the registered set is fixed;
    * changing a server method or proxy signature means editing the matching entry here by hand.
    */
   public CrudRequestFactoryDeobfuscatorBuilder() {
      // The client descriptor reads as one MessageProxy argument returning a Request. The domain
      // descriptor swaps in the Message entity and returns a primitive boolean (Z), the
      // proxy-to-entity substitution every entity-taking entry below follows.
      withOperation(new OperationKey("6V3cJQTJM79IkitcOREFJon17mY="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(Lfr/milavan/client/proxy/MessageProxy;)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(Lfr/milavan/server/entity/Message;)Z")
                  .withMethodName("update")
                  .withRequestContext(
                        "fr.milavan.client.stub.MessageRequest")
                  .build());
      withOperation(new OperationKey("m5jlq_uiqX03vZSW5PQM81rYvDs="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(ILfr/milavan/client/proxy/TypeProxy;Ljava/lang/String;Ljava/lang/String;)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(ILfr/milavan/server/entity/Type;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/Boolean;")
                  .withMethodName("addType")
                  .withRequestContext(
                        "fr.milavan.client.stub.MessageRequest")
                  .build());
      // One String argument; the domain side returns a raw java/util/List because method
      // descriptors carry no generic element type.
      withOperation(new OperationKey("RjzkkmMczhd_GwR$suKBzOLa34Q="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(Ljava/lang/String;)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(Ljava/lang/String;)Ljava/util/List;")
                  .withMethodName("search")
                  .withRequestContext(
                        "fr.milavan.client.stub.MessageRequest")
                  .build());
      // (I) is a single primitive int. The same name and argument shape recur in every other
      // context, each under its own key, so the token and not the name picks the context that
      // handles a call.
      withOperation(new OperationKey("hRZVFR8gM1AvWwTm23lzUsMHPYs="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(I)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(I)Lfr/milavan/server/entity/Message;")
                  .withMethodName("findById")
                  .withRequestContext(
                        "fr.milavan.client.stub.MessageRequest")
                  .build());
      // An int followed by three Strings, returning a boxed Boolean; if argument count, order or
      // types here stop matching the server method, this token no longer describes that method.
      withOperation(new OperationKey("$TXrdGra66rsZdvmCOUTW7PdBYM="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/Boolean;")
                  .withMethodName("addComment")
                  .withRequestContext(
                        "fr.milavan.client.stub.MessageRequest")
                  .build());
      // Same descriptors as this context's update and create entries; only the key and method name
      // tell them apart.
      withOperation(new OperationKey("KrInWUVh2bdhxTwRfw3q1giPriE="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(Lfr/milavan/client/proxy/MessageProxy;)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(Lfr/milavan/server/entity/Message;)Z")
                  .withMethodName("delete")
                  .withRequestContext(
                        "fr.milavan.client.stub.MessageRequest")
                  .build());
      // Two List arguments and a boxed Integer result, unlike the UserRequest count entry, which
      // declares a primitive I; the two descriptors are not interchangeable.
      withOperation(new OperationKey("KpcHBhgBPSTxiS3mGg8CR_Es6Q8="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(Ljava/util/List;Ljava/util/List;)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(Ljava/util/List;Ljava/util/List;)Ljava/lang/Integer;")
                  .withMethodName("getOpenMessageCount")
                  .withRequestContext(
                        "fr.milavan.client.stub.MessageRequest")
                  .build());
      // Two ints, then two Lists, returning a List; this exact descriptor pair is shared with the
      // open-messages finder further down.
      withOperation(new OperationKey("wJk3VtC2t8sIwL8cAb7VzlP1$sY="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(IILjava/util/List;Ljava/util/List;)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(IILjava/util/List;Ljava/util/List;)Ljava/util/List;")
                  .withMethodName("findClosedMessages")
                  .withRequestContext(
                        "fr.milavan.client.stub.MessageRequest")
                  .build());
      // Creation for messages, with the same MessageProxy-to-Message, boolean-returning shape as
      // update and delete in this context.
      withOperation(new OperationKey("A54qSp_EonbcuXGKszP2g686spk="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(Lfr/milavan/client/proxy/MessageProxy;)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(Lfr/milavan/server/entity/Message;)Z")
                  .withMethodName("create")
                  .withRequestContext(
                        "fr.milavan.client.stub.MessageRequest")
                  .build());
      // Descriptors identical to the closed-messages finder; the key and name alone route a call
      // to one or the other.
      withOperation(new OperationKey("mHLk5EhhrreAqReEJkoB_Fb9G8I="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(IILjava/util/List;Ljava/util/List;)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(IILjava/util/List;Ljava/util/List;)Ljava/util/List;")
                  .withMethodName("findOpenMessages")
                  .withRequestContext(
                        "fr.milavan.client.stub.MessageRequest")
                  .build());
      // One int in and a boxed Boolean out, where most boolean results in this table use primitive
      // Z.
      withOperation(new OperationKey("HNGxAAz8lGDKz4myI3VEza72OqM="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(I)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(I)Ljava/lang/Boolean;")
                  .withMethodName("generatePdf")
                  .withRequestContext(
                        "fr.milavan.client.stub.MessageRequest")
                  .build());
      // Counterpart of the open count entry with the same two-List, Integer-returning signature.
      withOperation(new OperationKey("4sV20Lz8CHp857xrQr2i70p_BOo="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(Ljava/util/List;Ljava/util/List;)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(Ljava/util/List;Ljava/util/List;)Ljava/lang/Integer;")
                  .withMethodName("getClosedMessageCount")
                  .withRequestContext(
                        "fr.milavan.client.stub.MessageRequest")
                  .build());
      // First UserRequest entry; update is registered in five contexts, and here UserProxy maps to
      // the User entity.
      withOperation(new OperationKey("PsD9aOZyNl4MqYNOU1uwdITHRvM="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(Lfr/milavan/client/proxy/UserProxy;)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(Lfr/milavan/server/entity/User;)Z")
                  .withMethodName("update")
                  .withRequestContext(
                        "fr.milavan.client.stub.UserRequest")
                  .build());
      // Empty parentheses mean no arguments; the server method returns a List.
      withOperation(new OperationKey("3yk$_96SjzWJel5f5eXQB5$mLEQ="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("()Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("()Ljava/util/List;")
                  .withMethodName("findAllUser")
                  .withRequestContext(
                        "fr.milavan.client.stub.UserRequest")
                  .build());
      // A String in and a single User entity out; the client side still sees only a Request, as
      // every client descriptor here returns one.
      withOperation(new OperationKey("1_YrhCPr8dDHsvdzWq9rdel$EZk="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(Ljava/lang/String;)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(Ljava/lang/String;)Lfr/milavan/server/entity/User;")
                  .withMethodName("findByLogin")
                  .withRequestContext(
                        "fr.milavan.client.stub.UserRequest")
                  .build());
      // Two Strings in, one User out. The method name is registered with its spelling as it stands
      // and must equal the server method's name character for character.
      withOperation(new OperationKey("tlkQUDCz1s9eKtS7PdYrewYHE34="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(Ljava/lang/String;Ljava/lang/String;)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(Ljava/lang/String;Ljava/lang/String;)Lfr/milavan/server/entity/User;")
                  .withMethodName("checkWithEncryptedPaswword")
                  .withRequestContext(
                        "fr.milavan.client.stub.UserRequest")
                  .build());
      // The same int-to-entity lookup shape as the other findById entries, resolved here against
      // User.
      withOperation(new OperationKey("A684zAof3Dpx0VEkwQgMrFyCXsg="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(I)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(I)Lfr/milavan/server/entity/User;")
                  .withMethodName("findById")
                  .withRequestContext(
                        "fr.milavan.client.stub.UserRequest")
                  .build());
      // (II) is two primitive ints; the result is a List.
      withOperation(new OperationKey("LJvMoeTQgLFZwur3VvcT9bTsF6o="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(II)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(II)Ljava/util/List;")
                  .withMethodName("findUser")
                  .withRequestContext(
                        "fr.milavan.client.stub.UserRequest")
                  .build());
      // Deletion for users: UserProxy maps to User, and the result is primitive boolean.
      withOperation(new OperationKey("sSQlXDJu_s13ZzsUWUhhpF_QEqQ="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(Lfr/milavan/client/proxy/UserProxy;)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(Lfr/milavan/server/entity/User;)Z")
                  .withMethodName("delete")
                  .withRequestContext(
                        "fr.milavan.client.stub.UserRequest")
                  .build());
      // No arguments and a List result, like the all-users entry above, but reached through its
      // own token.
      withOperation(new OperationKey("Vqc33mOZv2jpINlqkLxwKD97TIM="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("()Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("()Ljava/util/List;")
                  .withMethodName("findAllLoginUser")
                  .withRequestContext(
                        "fr.milavan.client.stub.UserRequest")
                  .build());
      // ()Z means no arguments and a primitive boolean. GroupRequest registers a method with the
      // same name and descriptor under another key, so the two stay separate.
      withOperation(new OperationKey("jhJOjsdXD_45X_ECuJlJ$WeYjLk="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("()Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("()Z")
                  .withMethodName("isAdminExist")
                  .withRequestContext(
                        "fr.milavan.client.stub.UserRequest")
                  .build());
      // Same two-String, User-returning descriptors as checkWithEncryptedPaswword; only the name
      // and key differ.
      withOperation(new OperationKey("MTXFkG5Nn29yqpDtZYEgkqE4Qts="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(Ljava/lang/String;Ljava/lang/String;)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(Ljava/lang/String;Ljava/lang/String;)Lfr/milavan/server/entity/User;")
                  .withMethodName("check")
                  .withRequestContext(
                        "fr.milavan.client.stub.UserRequest")
                  .build());
      // Creation for users, returning primitive boolean.
      withOperation(new OperationKey("gQ4Il7UzEIK1$DDNnNATp91koqY="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(Lfr/milavan/client/proxy/UserProxy;)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(Lfr/milavan/server/entity/User;)Z")
                  .withMethodName("create")
                  .withRequestContext(
                        "fr.milavan.client.stub.UserRequest")
                  .build());
      // One String in, primitive boolean out.
      withOperation(new OperationKey("IrTISIgGs55_ZQxZipM43AJKNes="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(Ljava/lang/String;)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(Ljava/lang/String;)Z")
                  .withMethodName("updateLastActivity")
                  .withRequestContext(
                        "fr.milavan.client.stub.UserRequest")
                  .build());
      withOperation(new OperationKey("PWNtCvt79yhZ9zZkhdcF_692yec="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("()Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("()I")
                  .withMethodName("getUserCount")
                  .withRequestContext(
                        "fr.milavan.client.stub.UserRequest")
                  .build());
      // The same String-to-boolean descriptors as updateLastActivity, kept apart by the key.
      withOperation(new OperationKey("E46qT7DcrDQgVyCkkas1Ee3tM$Q="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(Ljava/lang/String;)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(Ljava/lang/String;)Z")
                  .withMethodName("checkAvailability")
                  .withRequestContext(
                        "fr.milavan.client.stub.UserRequest")
                  .build());
      // CommentRequest entries begin; CommentProxy on the client becomes the Comment entity on the
      // server.
      withOperation(new OperationKey("sIYrJo8CD1YvIOqxH_HIKPzdMlY="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(Lfr/milavan/client/proxy/CommentProxy;)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(Lfr/milavan/server/entity/Comment;)Z")
                  .withMethodName("update")
                  .withRequestContext(
                        "fr.milavan.client.stub.CommentRequest")
                  .build());
      // Creation for comments, with the same shape as update.
      withOperation(new OperationKey("a8lU9ziJnZ6nS$YVe0LkA4GY9oI="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(Lfr/milavan/client/proxy/CommentProxy;)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(Lfr/milavan/server/entity/Comment;)Z")
                  .withMethodName("create")
                  .withRequestContext(
                        "fr.milavan.client.stub.CommentRequest")
                  .build());
      // An int in, a single Comment entity out.
      withOperation(new OperationKey("nmYjOxEt9oBiYtgkJTN5$id8aqs="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(I)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(I)Lfr/milavan/server/entity/Comment;")
                  .withMethodName("findById")
                  .withRequestContext(
                        "fr.milavan.client.stub.CommentRequest")
                  .build());
      // Deletion for comments; this context registers four operations in all.
      withOperation(new OperationKey("vFiF0I$MBao0LfwaM2I6QUD4GW0="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(Lfr/milavan/client/proxy/CommentProxy;)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(Lfr/milavan/server/entity/Comment;)Z")
                  .withMethodName("delete")
                  .withRequestContext(
                        "fr.milavan.client.stub.CommentRequest")
                  .build());
      // SiteRequest entries begin; SiteProxy maps to Site and the result is primitive boolean.
      withOperation(new OperationKey("e0ydZJc6ksI5m7LHQlmLqzS1uO0="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(Lfr/milavan/client/proxy/SiteProxy;)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(Lfr/milavan/server/entity/Site;)Z")
                  .withMethodName("update")
                  .withRequestContext(
                        "fr.milavan.client.stub.SiteRequest")
                  .build());
      // Creation for sites, with the same descriptors as update.
      withOperation(new OperationKey("TmcTOUv6hQ7kEdpDAB8jKsJP6b0="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(Lfr/milavan/client/proxy/SiteProxy;)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(Lfr/milavan/server/entity/Site;)Z")
                  .withMethodName("create")
                  .withRequestContext(
                        "fr.milavan.client.stub.SiteRequest")
                  .build());
      // An int in, a single Site out.
      withOperation(new OperationKey("mrDGFo2R5JdRzOChemStk4zoRj4="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(I)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(I)Lfr/milavan/server/entity/Site;")
                  .withMethodName("findById")
                  .withRequestContext(
                        "fr.milavan.client.stub.SiteRequest")
                  .build());
      // One String to a single Site; GroupRequest and TypeRequest register the same name against
      // their own entities.
      withOperation(new OperationKey("AWu_DpXKYaqgzYC6VQ05quBbMEU="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(Ljava/lang/String;)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(Ljava/lang/String;)Lfr/milavan/server/entity/Site;")
                  .withMethodName("findByName")
                  .withRequestContext(
                        "fr.milavan.client.stub.SiteRequest")
                  .build());
      // Deletion for sites.
      withOperation(new OperationKey("s7avV0QXOMns$VFQUE6B1rLGuTw="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(Lfr/milavan/client/proxy/SiteProxy;)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(Lfr/milavan/server/entity/Site;)Z")
                  .withMethodName("delete")
                  .withRequestContext(
                        "fr.milavan.client.stub.SiteRequest")
                  .build());
      // No arguments, List result.
      withOperation(new OperationKey("aPffEBA7LR30hCAcCRK7hy7vbf8="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("()Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("()Ljava/util/List;")
                  .withMethodName("findAllSite")
                  .withRequestContext(
                        "fr.milavan.client.stub.SiteRequest")
                  .build());
      // GroupRequest entries begin; GroupProxy maps to the Group entity.
      withOperation(new OperationKey("yKl94jPybGWmnfx9LUK0N_j8pPs="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(Lfr/milavan/client/proxy/GroupProxy;)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(Lfr/milavan/server/entity/Group;)Z")
                  .withMethodName("update")
                  .withRequestContext(
                        "fr.milavan.client.stub.GroupRequest")
                  .build());
      // Two Strings returning primitive Z. The MessageRequest entry of the same name starts with
      // an int and a TypeProxy, so when editing, match on the key, not the name.
      withOperation(new OperationKey("1HYMzed_r4JkDEjbEm4N89A1gvg="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(Ljava/lang/String;Ljava/lang/String;)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(Ljava/lang/String;Ljava/lang/String;)Z")
                  .withMethodName("addType")
                  .withRequestContext(
                        "fr.milavan.client.stub.GroupRequest")
                  .build());
      // ()V means the server method returns void, yet the client descriptor still returns a
      // Request like every other entry.
      withOperation(new OperationKey("qeRdEh9EJPLoiJJf8ufD29iGL_s="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("()Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("()V")
                  .withMethodName("resetForDemoMode")
                  .withRequestContext(
                        "fr.milavan.client.stub.GroupRequest")
                  .build());
      // No arguments; returns a single Group entity.
      withOperation(new OperationKey("YpgMN4EuZbm5ZTiLk$9MCYlU1OU="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("()Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("()Lfr/milavan/server/entity/Group;")
                  .withMethodName("getGroupAdmin")
                  .withRequestContext(
                        "fr.milavan.client.stub.GroupRequest")
                  .build());
      // An int in, a single Group out.
      withOperation(new OperationKey("a9KSOGbJwybThctNPwmLhAvQnc0="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(I)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(I)Lfr/milavan/server/entity/Group;")
                  .withMethodName("findById")
                  .withRequestContext(
                        "fr.milavan.client.stub.GroupRequest")
                  .build());
      // Deletion for groups.
      withOperation(new OperationKey("SnowB5dIQu6JLM9096kB5Rdw8FA="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(Lfr/milavan/client/proxy/GroupProxy;)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(Lfr/milavan/server/entity/Group;)Z")
                  .withMethodName("delete")
                  .withRequestContext(
                        "fr.milavan.client.stub.GroupRequest")
                  .build());
      // Same ()Z signature as the UserRequest entry of this name, routed to GroupRequest by its
      // own key.
      withOperation(new OperationKey("7BYW2vmrCRT9rLZvUm_eyFZBm3Q="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("()Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("()Z")
                  .withMethodName("isAdminExist")
                  .withRequestContext(
                        "fr.milavan.client.stub.GroupRequest")
                  .build());
      // Two Strings, primitive boolean result.
      withOperation(new OperationKey("QUPwZ4xpR5b$Najxl0erdd_EMLM="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(Ljava/lang/String;Ljava/lang/String;)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(Ljava/lang/String;Ljava/lang/String;)Z")
                  .withMethodName("addSite")
                  .withRequestContext(
                        "fr.milavan.client.stub.GroupRequest")
                  .build());
      // No arguments, List result.
      withOperation(new OperationKey("Y_hvbcYEYl7s0s$Y$dXIVR6tRV8="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("()Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("()Ljava/util/List;")
                  .withMethodName("findAllGroup")
                  .withRequestContext(
                        "fr.milavan.client.stub.GroupRequest")
                  .build());
      // Creation for groups.
      withOperation(new OperationKey("YIl30ijwpoQVUq$FCA6Y9SQucHA="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(Lfr/milavan/client/proxy/GroupProxy;)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(Lfr/milavan/server/entity/Group;)Z")
                  .withMethodName("create")
                  .withRequestContext(
                        "fr.milavan.client.stub.GroupRequest")
                  .build());
      // One String to a single Group.
      withOperation(new OperationKey("XlEyx2iDlcl_61yrt1PRZ0dYkcs="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(Ljava/lang/String;)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(Ljava/lang/String;)Lfr/milavan/server/entity/Group;")
                  .withMethodName("findByName")
                  .withRequestContext(
                        "fr.milavan.client.stub.GroupRequest")
                  .build());
      // TypeRequest entries begin; TypeProxy maps to the Type entity.
      withOperation(new OperationKey("ermtx_VsLLwmIVjlMCNYZaFisbo="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(Lfr/milavan/client/proxy/TypeProxy;)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(Lfr/milavan/server/entity/Type;)Z")
                  .withMethodName("update")
                  .withRequestContext(
                        "fr.milavan.client.stub.TypeRequest")
                  .build());
      // No arguments, List result.
      withOperation(new OperationKey("I9wLGiV_p215sMlLRK61tRF7xIY="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("()Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("()Ljava/util/List;")
                  .withMethodName("findAllType")
                  .withRequestContext(
                        "fr.milavan.client.stub.TypeRequest")
                  .build());
      // Creation for types.
      withOperation(new OperationKey("VAzaMRhWUdzdSdfx8itmMaHM9EQ="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(Lfr/milavan/client/proxy/TypeProxy;)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(Lfr/milavan/server/entity/Type;)Z")
                  .withMethodName("create")
                  .withRequestContext(
                        "fr.milavan.client.stub.TypeRequest")
                  .build());
      // An int in, a single Type out.
      withOperation(new OperationKey("AT_AXLmbejaF8rXPDfWgJ0hcOOg="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(I)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(I)Lfr/milavan/server/entity/Type;")
                  .withMethodName("findById")
                  .withRequestContext(
                        "fr.milavan.client.stub.TypeRequest")
                  .build());
      // One String to a single Type.
      withOperation(new OperationKey("0X7iPCE$IN48w83ouNIXFsGqZpc="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(Ljava/lang/String;)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(Ljava/lang/String;)Lfr/milavan/server/entity/Type;")
                  .withMethodName("findByName")
                  .withRequestContext(
                        "fr.milavan.client.stub.TypeRequest")
                  .build());
      // Last operation: deletion for types. Every key across these entries is distinct, so each
      // one resolves to exactly one context and method.
      withOperation(new OperationKey("vhSBAL0No60aVAV8AptOSyKQ3a4="),
            new OperationData.Builder()
                  .withClientMethodDescriptor("(Lfr/milavan/client/proxy/TypeProxy;)Lcom/google/web/bindery/requestfactory/shared/Request;")
                  .withDomainMethodDescriptor("(Lfr/milavan/server/entity/Type;)Z")
                  .withMethodName("delete")
                  .withRequestContext(
                        "fr.milavan.client.stub.TypeRequest")
                  .build());
      // Raw type tokens map a token to a proxy interface's binary name, so a payload can name a
      // proxy type by token and the service layer can resolve it back.
      withRawTypeToken("A2WlXAGhYJZdIhd25i$HzhwOn5g=",
            "fr.milavan.client.proxy.CommentProxy");
      // Token for the group proxy, which the GroupRequest descriptors use.
      withRawTypeToken("qbHOERmTi8GHYvXcKCoJc3WZsb0=",
            "fr.milavan.client.proxy.GroupProxy");
      // Token for the message proxy used by the MessageRequest descriptors.
      withRawTypeToken("EXAqrlJCdfB4cGjpy4nh3Xqvmpk=",
            "fr.milavan.client.proxy.MessageProxy");
      // Token for the site proxy.
      withRawTypeToken("s7u1awfqQfEO25p55FGD6bCHLek=",
            "fr.milavan.client.proxy.SiteProxy");
      // Token for the type proxy, which also appears as an argument in a MessageRequest
      // descriptor.
      withRawTypeToken("uvA5hHUY5Is9Q5wVf6r$CGAC8aM=",
            "fr.milavan.client.proxy.TypeProxy");
      // Token for the user proxy; six application proxies in all get tokens.
      withRawTypeToken("LZO8I9KNL7B_eAABgxnzKQCKt_0=",
            "fr.milavan.client.proxy.UserProxy");
      // The library's EntityProxy interface also gets a token, so a supertype of the application
      // proxies can be resolved too.
      withRawTypeToken("w1Qg$YHpDaNcHrR5HZ$23y518nA=",
            "com.google.web.bindery.requestfactory.shared.EntityProxy");
      // BaseProxy, the root proxy interface, completes the set: eight tokens in all.
      withRawTypeToken("FXHD5YU0TiUl3uBaepdkYaowx9k=",
            "com.google.web.bindery.requestfactory.shared.BaseProxy");
      // Each mapping keys a server entity class name to the list of proxy interfaces that stand
      // for it. Every list here holds exactly one proxy, and Arrays.asList yields a fixed-size
      // list.
      withClientToDomainMappings("fr.milavan.server.entity.Comment", Arrays.asList(
            "fr.milavan.client.proxy.CommentProxy"));
      // Group maps to GroupProxy, the same pairing the GroupRequest descriptors use.
      withClientToDomainMappings("fr.milavan.server.entity.Group", Arrays.asList(
            "fr.milavan.client.proxy.GroupProxy"));
      // Message maps to MessageProxy.
      withClientToDomainMappings("fr.milavan.server.entity.Message", Arrays.asList(
            "fr.milavan.client.proxy.MessageProxy"));
      // Site maps to SiteProxy.
      withClientToDomainMappings("fr.milavan.server.entity.Site", Arrays.asList(
            "fr.milavan.client.proxy.SiteProxy"));
      // Type maps to TypeProxy.
      withClientToDomainMappings("fr.milavan.server.entity.Type", Arrays.asList(
            "fr.milavan.client.proxy.TypeProxy"));
      // User maps to UserProxy. These six entity names are the ones the domain descriptors above
      // refer to, so renaming an entity class means updating both places.
      withClientToDomainMappings("fr.milavan.server.entity.User", Arrays.asList(
            "fr.milavan.client.proxy.UserProxy"));
   }
}
